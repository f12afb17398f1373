package com.drararo.feedback;

public final class R {
  private R() {}

  public static final class attr {
    public static int indicatorColor = 0x7f04026b;
    public static int indicatorName = 0x7f04026f;
    public static int maxHeight = 0x7f04033f;
    public static int maxWidth = 0x7f040343;
    public static int minHeight = 0x7f04034a;
    public static int minWidth = 0x7f04034e;

    private attr() {}
  }
  public static final class color {
    public static int AliceBlue = 0x7f060000;
    public static int Alto = 0x7f060001;
    public static int Amber = 0x7f060002;
    public static int Amber50 = 0x7f060003;
    public static int Aqua500 = 0x7f060004;
    public static int BlackSolid = 0x7f060005;
    public static int BlackSolid12 = 0x7f060006;
    public static int BlackSolid38 = 0x7f060007;
    public static int BlackSolid50 = 0x7f060008;
    public static int BlackSolid54 = 0x7f060009;
    public static int BlackSolid6 = 0x7f06000a;
    public static int BlackSolid87 = 0x7f06000b;
    public static int BlackSortColor = 0x7f06000c;
    public static int Boulder = 0x7f06000d;
    public static int Cerulean = 0x7f06000e;
    public static int Charcoal = 0x7f06000f;
    public static int CodGray = 0x7f060010;
    public static int ColorGreySemTrans = 0x7f060011;
    public static int CongressBlue = 0x7f060012;
    public static int CongressBlue50 = 0x7f060013;
    public static int CongressBlueSwitch = 0x7f060014;
    public static int DarkLimeGreen = 0x7f060015;
    public static int DimGray = 0x7f060017;
    public static int DoveGray = 0x7f060018;
    public static int DustyGray = 0x7f060019;
    public static int EarlyDawn = 0x7f06001a;
    public static int Eclipse = 0x7f06001b;
    public static int Foam = 0x7f06001c;
    public static int ForestGreen = 0x7f06001d;
    public static int FreshAir = 0x7f06001e;
    public static int FruitSalad = 0x7f06001f;
    public static int Gainsboro = 0x7f060021;
    public static int Gallery = 0x7f060022;
    public static int HarlequinGreen = 0x7f060024;
    public static int HarlequinGreen75 = 0x7f060025;
    public static int Indigo500 = 0x7f060026;
    public static int LavenderBlush = 0x7f060027;
    public static int LightGrey = 0x7f060028;
    public static int LightRed = 0x7f060029;
    public static int LightRed50 = 0x7f06002a;
    public static int LightSilver = 0x7f06002b;
    public static int LightSteelBlue = 0x7f06002c;
    public static int LimeGreen = 0x7f06002d;
    public static int Malachite = 0x7f06002e;
    public static int Malachite_ = 0x7f06002f;
    public static int Malachite_87 = 0x7f060030;
    public static int Malibu = 0x7f060031;
    public static int MaterialCalendarHeaderColor = 0x7f060032;
    public static int MayaBlue = 0x7f060033;
    public static int Melon = 0x7f060034;
    public static int MidGrey = 0x7f060035;
    public static int MineShaft = 0x7f060036;
    public static int Nickel = 0x7f060037;
    public static int PaleLimeGreen = 0x7f060038;
    public static int PalePrim = 0x7f060039;
    public static int PotPourri = 0x7f06003a;
    public static int RedSolid = 0x7f06003b;
    public static int RuddyPink = 0x7f06003c;
    public static int Sand500 = 0x7f06003d;
    public static int Silver = 0x7f06003e;
    public static int SilverChalice = 0x7f06003f;
    public static int SilverLakeBlue = 0x7f060040;
    public static int Snow = 0x7f060042;
    public static int SortIconTinColor = 0x7f060043;
    public static int SpanishPink = 0x7f060044;
    public static int Sun500 = 0x7f060045;
    public static int Tasman = 0x7f060046;
    public static int Thunderbird = 0x7f060047;
    public static int TooltipColor = 0x7f060048;
    public static int Transparent = 0x7f060049;
    public static int UCLAGold = 0x7f06004a;
    public static int VividTangerine = 0x7f06004b;
    public static int Whisper = 0x7f06004c;
    public static int WhiteHint = 0x7f06004d;
    public static int WhiteSand = 0x7f06004e;
    public static int WhiteSmoke = 0x7f06004f;
    public static int WhiteSolid = 0x7f060050;
    public static int WhiteSolid12 = 0x7f060051;
    public static int WhiteSolid36 = 0x7f060052;
    public static int WhiteSolid54 = 0x7f060053;
    public static int X11Gray = 0x7f060054;
    public static int Zanah = 0x7f060055;
    public static int Zanah54 = 0x7f060056;
    public static int action_bar_background = 0x7f060072;
    public static int action_bar_icon = 0x7f060073;
    public static int action_bar_text = 0x7f060074;
    public static int button_border_pressed_color = 0x7f06008e;
    public static int colorAccent = 0x7f0600ae;
    public static int colorPrimary = 0x7f0600af;
    public static int colorPrimaryDark = 0x7f0600b0;
    public static int divider_color = 0x7f0600f8;
    public static int divider_light_color = 0x7f0600fa;
    public static int feedback_button_text_color = 0x7f0600fe;
    public static int feedback_button_text_inactive_color = 0x7f0600ff;
    public static int feedback_hint_text = 0x7f060100;
    public static int feedback_input_text = 0x7f060101;
    public static int feedback_primary_button_normal = 0x7f060102;
    public static int feedback_primary_button_pressed = 0x7f060103;
    public static int feedback_secondary_button_normal = 0x7f060104;
    public static int feedback_secondary_button_pressed = 0x7f060105;
    public static int feedback_snackbar_background = 0x7f060106;
    public static int feedback_submit_button_active = 0x7f060107;
    public static int feedback_submit_button_inactive = 0x7f060108;
    public static int feedback_text = 0x7f060109;
    public static int hyper_link_text = 0x7f060111;
    public static int screen_bg_color = 0x7f0603b0;
    public static int screen_fg_color = 0x7f0603b1;
    public static int secondary_button_text = 0x7f0603b5;
    public static int secondary_hint_fg_color = 0x7f0603b8;
    public static int secondary_text_color = 0x7f0603bb;
    public static int text_color = 0x7f0603cc;
    public static int text_dialog_color = 0x7f0603d0;
    public static int text_fg_color = 0x7f0603d1;
    public static int text_fg_color_inactive = 0x7f0603d2;
    public static int text_yes_dialog_color = 0x7f0603d3;

    private color() {}
  }
  public static final class dimen {
    public static int actionbar_badge_min_height = 0x7f070051;
    public static int actionbar_badge_min_width = 0x7f070052;
    public static int actionbar_badge_padding = 0x7f070053;
    public static int actionbar_badge_size = 0x7f070054;
    public static int actionbar_badge_stroke_thickness = 0x7f070055;
    public static int actionbar_badge_text_offset = 0x7f070056;
    public static int actionbar_badge_text_size = 0x7f070057;
    public static int actionbar_height = 0x7f070058;
    public static int actionbar_icon_spacer = 0x7f070059;
    public static int actionbar_title_text_size = 0x7f07005a;
    public static int button_height = 0x7f07005f;
    public static int button_height_large = 0x7f070060;
    public static int card_elevation = 0x7f070062;
    public static int checkbox_row_height = 0x7f070066;
    public static int cursor_thickness = 0x7f070076;
    public static int divider_height = 0x7f0700ac;
    public static int divider_height_thick = 0x7f0700ad;
    public static int divider_height_zero = 0x7f0700ae;
    public static int divider_thickness = 0x7f0700af;
    public static int edit_field_gap_bottom = 0x7f0700b0;
    public static int edit_field_height = 0x7f0700b1;
    public static int edit_field_underline_adjustment = 0x7f0700b3;
    public static int feedback_attachments_button_height = 0x7f0700b7;
    public static int feedback_attachments_height = 0x7f0700b8;
    public static int feedback_attachments_width = 0x7f0700b9;
    public static int feedback_button_elevation = 0x7f0700ba;
    public static int feedback_snackbar_text_size = 0x7f0700bb;
    public static int feedback_text_block_height = 0x7f0700bc;
    public static int height_zero = 0x7f0700d1;
    public static int icon_size = 0x7f0700d9;
    public static int icon_size_midway = 0x7f0700dc;
    public static int icon_size_small = 0x7f0700dd;
    public static int icon_size_vsmall = 0x7f0700df;
    public static int margin_large = 0x7f07025c;
    public static int margin_large_plus = 0x7f07025d;
    public static int margin_medium = 0x7f07025f;
    public static int margin_medium_minus = 0x7f070260;
    public static int margin_pico = 0x7f070263;
    public static int margin_small = 0x7f070264;
    public static int margin_smaller = 0x7f070266;
    public static int margin_vlarge = 0x7f070269;
    public static int margin_vsmall = 0x7f07026b;
    public static int margin_zero = 0x7f07026c;
    public static int padding_large = 0x7f070367;
    public static int padding_medium = 0x7f070369;
    public static int padding_normal = 0x7f07036a;
    public static int padding_pico = 0x7f07036b;
    public static int padding_small = 0x7f07036c;
    public static int padding_tiny = 0x7f07036d;
    public static int padding_zero = 0x7f07036f;
    public static int shape_corner_radius_small = 0x7f070377;
    public static int shape_stroke_corners_size = 0x7f070378;
    public static int shape_stroke_width = 0x7f070379;
    public static int shape_stroke_width_thick = 0x7f07037a;
    public static int snackbar_bottom_margin = 0x7f07037d;
    public static int text_size_larger = 0x7f07038f;
    public static int text_size_medium = 0x7f070391;
    public static int text_size_normal = 0x7f070392;
    public static int text_size_small = 0x7f070393;
    public static int text_size_smaller = 0x7f070394;
    public static int weight_one = 0x7f0703a2;
    public static int weight_one_half = 0x7f0703a4;
    public static int weight_zero = 0x7f0703ac;
    public static int width_zero = 0x7f0703ad;

    private dimen() {}
  }
  public static final class drawable {
    public static int attachments_button_appearance_normal = 0x7f08007b;
    public static int attachments_button_appearance_pressed = 0x7f08007c;
    public static int attachments_button_selector = 0x7f08007d;
    public static int close_dialog_bg = 0x7f0800aa;
    public static int edit_field_cursor = 0x7f0800cd;
    public static int edit_field_gray_cursor = 0x7f0800ce;
    public static int edit_field_selector = 0x7f0800d0;
    public static int edit_field_underline = 0x7f0800d1;
    public static int edit_field_underline_focused = 0x7f0800d2;
    public static int feedback_checkbox_selector = 0x7f0800d4;
    public static int feedback_cursor = 0x7f0800d5;
    public static int feedback_primary_button_appearance_normal = 0x7f0800d6;
    public static int feedback_primary_button_appearance_pressed = 0x7f0800d7;
    public static int feedback_primary_button_selector = 0x7f0800d8;
    public static int feedback_secondary_button_appearance_normal = 0x7f0800d9;
    public static int feedback_secondary_button_appearance_pressed = 0x7f0800da;
    public static int feedback_secondary_button_selector = 0x7f0800db;
    public static int ic_arrow_back = 0x7f0800e3;
    public static int ic_delete = 0x7f080101;
    public static int ic_feedback_attach = 0x7f080104;
    public static int ic_feedback_checkbox_checked = 0x7f080105;
    public static int ic_feedback_checkbox_unchecked = 0x7f080106;
    public static int ic_feedback_help = 0x7f080107;
    public static int ic_feedback_input_clear = 0x7f080108;
    public static int ic_feedback_notice_arrow_dropdown = 0x7f080109;
    public static int ic_feedback_notice_close = 0x7f08010a;
    public static int ic_feedback_notice_sign_amber = 0x7f08010b;
    public static int ic_menu_hamburger = 0x7f080113;
    public static int ic_menu_hamburger_wrapper = 0x7f080114;
    public static int ic_success = 0x7f080133;
    public static int ic_system_close_dark = 0x7f080135;
    public static int ic_transparent = 0x7f080136;
    public static int image_placeholder = 0x7f080144;
    public static int important_background_with_border = 0x7f08014d;
    public static int review_text_feedback_background = 0x7f0801a0;

    private drawable() {}
  }
  public static final class id {
    public static int acceptCheckBox = 0x7f09000f;
    public static int acceptCheckBoxLayout = 0x7f090010;
    public static int acceptTextView = 0x7f090012;
    public static int acknowledgementLayout = 0x7f090035;
    public static int acknowledgementText = 0x7f090036;
    public static int actionBarTitle = 0x7f090038;
    public static int appBarLayout = 0x7f090062;
    public static int attachmentsButton = 0x7f09006b;
    public static int attachmentsHeaderText = 0x7f09006c;
    public static int attachmentsIcon = 0x7f09006d;
    public static int attachmentsList = 0x7f09006e;
    public static int attachmentsText = 0x7f09006f;
    public static int buttonsLayout = 0x7f0900a2;
    public static int cancelButon = 0x7f0900a5;
    public static int cancelButton = 0x7f0900a6;
    public static int cautionLayout = 0x7f0900aa;
    public static int cautionSign = 0x7f0900ab;
    public static int cautionText = 0x7f0900ac;
    public static int close_dialog = 0x7f0900c9;
    public static int contentFrame = 0x7f0900d8;
    public static int descriptionFieldEditText = 0x7f0900f2;
    public static int descriptionFieldLayout = 0x7f0900f3;
    public static int description_review = 0x7f0900f6;
    public static int divider = 0x7f090106;
    public static int emailAddressFieldEditText = 0x7f09011f;
    public static int emailAddressFieldLayout = 0x7f090120;
    public static int fbProgressIndicator = 0x7f09013a;
    public static int fbProgressOverlay = 0x7f09013b;
    public static int feedback_successfully_sent = 0x7f09013c;
    public static int file_type = 0x7f090140;
    public static int fullNameFieldEditText = 0x7f09015c;
    public static int fullNameFieldLayout = 0x7f09015d;
    public static int guideline = 0x7f090168;
    public static int guideline2 = 0x7f090169;
    public static int guideline3 = 0x7f09016a;
    public static int guideline4 = 0x7f09016b;
    public static int importantNotice = 0x7f09019d;
    public static int iv_photo = 0x7f0901a9;
    public static int noticeClose = 0x7f090227;
    public static int noticeHeader = 0x7f090228;
    public static int noticeLayout = 0x7f090229;
    public static int noticeSign = 0x7f09022a;
    public static int noticetDownArrow = 0x7f09022b;
    public static int okLink = 0x7f090231;
    public static int progressOverlay = 0x7f09025d;
    public static int rowLayout = 0x7f090284;
    public static int scrollView = 0x7f090294;
    public static int snackbarPanel = 0x7f0902cb;
    public static int submit = 0x7f0902f8;
    public static int submitButton = 0x7f0902f9;
    public static int summaryFieldEditText = 0x7f0902fb;
    public static int summaryFieldLayout = 0x7f0902fc;
    public static int summary_review = 0x7f0902fd;
    public static int toolbar = 0x7f09034b;

    private id() {}
  }
  public static final class integer {
    public static int account_logo_label_angle = 0x7f0a0002;
    public static int address_line_max_length = 0x7f0a0003;
    public static int area_code_max_length = 0x7f0a0005;
    public static int device_name_max_length = 0x7f0a000d;
    public static int email_max_length = 0x7f0a000e;
    public static int max_text_limit = 0x7f0a0034;
    public static int maximum_lines = 0x7f0a0035;
    public static int name_max_length = 0x7f0a004b;
    public static int password_text_limit = 0x7f0a004c;
    public static int password_text_max_limit = 0x7f0a004d;
    public static int phone_number_max_length = 0x7f0a004e;
    public static int shape_gradient_angle = 0x7f0a0051;
    public static int shape_gradient_angle_opposite = 0x7f0a0052;
    public static int text_block_maximum_lines = 0x7f0a0055;
    public static int text_default_zoom = 0x7f0a0056;
    public static int text_limit = 0x7f0a0057;
    public static int tri_state_maximum_lines = 0x7f0a0058;
    public static int unwrapped_angle = 0x7f0a0059;
    public static int website_max_ems = 0x7f0a005a;

    private integer() {}
  }
  public static final class layout {
    public static int actionbar_custom_title = 0x7f0c001d;
    public static int activity_feedback = 0x7f0c0022;
    public static int dialog_fragment_feedback_mandatory_permission = 0x7f0c004b;
    public static int dialog_review_your_feedback = 0x7f0c004e;
    public static int feedback_progress_overlay = 0x7f0c0052;
    public static int feedback_toolbar_content_layout = 0x7f0c0053;
    public static int fragment_feedback = 0x7f0c0063;
    public static int row_feedback_home_attachment = 0x7f0c00e0;

    private layout() {}
  }
  public static final class string {
    public static int api_error_details_format_with_body = 0x7f12003d;
    public static int api_error_details_format_without_body = 0x7f12003e;
    public static int api_error_message_is_null = 0x7f120040;
    public static int api_internal_server_error = 0x7f120044;
    public static int api_unknown_internal_server_error = 0x7f120047;
    public static int attach_paper_clip = 0x7f120093;
    public static int button_accept = 0x7f1200b4;
    public static int button_add = 0x7f1200b5;
    public static int button_cancel = 0x7f1200b7;
    public static int button_close = 0x7f1200b8;
    public static int button_decline = 0x7f1200ba;
    public static int button_delete = 0x7f1200bb;
    public static int button_enable = 0x7f1200bc;
    public static int button_reset = 0x7f1200bf;
    public static int button_save = 0x7f1200c0;
    public static int button_submit = 0x7f1200c1;
    public static int close_cross_button = 0x7f12011a;
    public static int dialog_feedback_cannot_please_select_documents = 0x7f120164;
    public static int dialog_feedback_cannot_please_select_media = 0x7f120165;
    public static int dialog_feedback_cannot_select_more_than_n_items = 0x7f120166;
    public static int dialog_feedback_description_template = 0x7f120167;
    public static int dialog_feedback_issue_attach_doc = 0x7f120168;
    public static int dialog_feedback_issue_attach_media = 0x7f120169;
    public static int dialog_feedback_issue_description = 0x7f12016a;
    public static int dialog_feedback_issue_empty_description = 0x7f12016b;
    public static int dialog_feedback_issue_empty_summary = 0x7f12016c;
    public static int dialog_feedback_issue_submit = 0x7f12016d;
    public static int dialog_feedback_issue_submitted_successfully = 0x7f12016e;
    public static int dialog_feedback_issue_summary = 0x7f12016f;
    public static int dialog_feedback_issue_title = 0x7f120170;
    public static int dialog_feedback_limit_file_size = 0x7f120171;
    public static int dialog_feedback_saa_user_id_label = 0x7f120172;
    public static int dialog_feedback_sfa_user_id_label = 0x7f120173;
    public static int dialog_feedback_summary_template = 0x7f120174;
    public static int dialog_mandatory_permission_missing = 0x7f120175;
    public static int dialog_ok = 0x7f120177;
    public static int drop_down_arrow = 0x7f120188;
    public static int fab_action = 0x7f120190;
    public static int feedback_acknowledgement_accepted = 0x7f1201a1;
    public static int feedback_acknowledgement_text = 0x7f1201a2;
    public static int feedback_adding_attachments_to_jira_issue = 0x7f1201a3;
    public static int feedback_attach_files_text = 0x7f1201a4;
    public static int feedback_attachment_header_text = 0x7f1201a5;
    public static int feedback_cancel = 0x7f1201a6;
    public static int feedback_caution_text = 0x7f1201a7;
    public static int feedback_close_dialog = 0x7f1201a8;
    public static int feedback_creating_jira_issue = 0x7f1201a9;
    public static int feedback_email_address_empty = 0x7f1201aa;
    public static int feedback_email_address_hint = 0x7f1201ab;
    public static int feedback_enter_email_address = 0x7f1201ac;
    public static int feedback_enter_full_name = 0x7f1201ad;
    public static int feedback_enter_text = 0x7f1201ae;
    public static int feedback_full_name_hint = 0x7f1201af;
    public static int feedback_invalid_email_address = 0x7f1201b0;
    public static int feedback_jira_add_attachments_successful_response = 0x7f1201b1;
    public static int feedback_jira_add_attachments_unsuccessful_response = 0x7f1201b2;
    public static int feedback_jira_create_issue_successful_response = 0x7f1201b3;
    public static int feedback_jira_create_issue_unsuccessful_response = 0x7f1201b4;
    public static int feedback_name_error = 0x7f1201b5;
    public static int feedback_notice_text = 0x7f1201b6;
    public static int feedback_notice_title = 0x7f1201b7;
    public static int feedback_privacy_policy = 0x7f1201b8;
    public static int feedback_review_your_feedback_title = 0x7f1201b9;
    public static int feedback_save_not_complete = 0x7f1201ba;
    public static int feedback_screen_title = 0x7f1201bb;
    public static int feedback_successfully_submitted = 0x7f1201bc;
    public static int feedback_terms_of_use = 0x7f1201bd;
    public static int feedback_text_hint = 0x7f1201be;
    public static int fragment_back_button_handler_not_implemented = 0x7f1201cd;
    public static int help_question_mark = 0x7f1201db;
    public static int roboto_black = 0x7f120333;
    public static int roboto_condensed = 0x7f120334;
    public static int roboto_light = 0x7f120335;
    public static int roboto_medium = 0x7f120336;
    public static int roboto_medium_ttf = 0x7f120337;
    public static int roboto_regular = 0x7f120338;
    public static int roboto_thin = 0x7f120339;
    public static int warning_triangle = 0x7f12038d;

    private string() {}
  }
  public static final class style {
    public static int ActionBarTitle = 0x7f130001;
    public static int AppTheme = 0x7f13000d;
    public static int AttachmentsButton = 0x7f13000f;
    public static int FeedbackButton = 0x7f130141;
    public static int FeedbackCheckBox = 0x7f130142;
    public static int FeedbackErrorRedAppearance = 0x7f130143;
    public static int FeedbackFormTextHint = 0x7f130144;
    public static int FeedbackLargeButton = 0x7f130145;
    public static int FeedbackLoadingIndicatorView = 0x7f130146;
    public static int FeedbackLoadingIndicatorView_Large = 0x7f130147;
    public static int FeedbackLoadingIndicatorView_Small = 0x7f130148;
    public static int FeedbackTextHint = 0x7f130149;
    public static int FilePickerTheme = 0x7f13014a;
    public static int PickerTabLayout = 0x7f130176;
    public static int TextAppearance = 0x7f1301fa;
    public static int TextHint = 0x7f130278;

    private style() {}
  }
  public static final class styleable {
    /** Attributes that can be used with a FeedbackLoadingIndicatorView.
           @see #FeedbackLoadingIndicatorView_indicatorColor
           @see #FeedbackLoadingIndicatorView_indicatorName
           @see #FeedbackLoadingIndicatorView_maxHeight
           @see #FeedbackLoadingIndicatorView_maxWidth
           @see #FeedbackLoadingIndicatorView_minHeight
           @see #FeedbackLoadingIndicatorView_minWidth
         */
    public static int[] FeedbackLoadingIndicatorView = {
      0x7f04026b, 0x7f04026f, 0x7f04033f, 0x7f040343,
      0x7f04034a, 0x7f04034e
    };
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#indicatorColor}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:indicatorColor
     */
    public static int FeedbackLoadingIndicatorView_indicatorColor = 0;
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#indicatorName}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:indicatorName
     */
    public static int FeedbackLoadingIndicatorView_indicatorName = 1;
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#maxHeight}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:maxHeight
     */
    public static int FeedbackLoadingIndicatorView_maxHeight = 2;
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#maxWidth}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:maxWidth
     */
    public static int FeedbackLoadingIndicatorView_maxWidth = 3;
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#minHeight}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:minHeight
     */
    public static int FeedbackLoadingIndicatorView_minHeight = 4;
    /**
      <p>This symbol is the offset where the {@link com.drararo.feedback.R.attr#minWidth}
      attribute's value can be found in the {@link #FeedbackLoadingIndicatorView} array.

      @attr name com.drararo.feedback:minWidth
     */
    public static int FeedbackLoadingIndicatorView_minWidth = 5;

    private styleable() {}
  }
}
