/*
 * Main screen that hosts the registration-info fragment and a navigation drawer whose items are
 * shown or hidden from server configuration, debug mode and the accessory-menus flag. Intent
 * actions from onCreate and onNewIntent, plus EventBus events handled on the main thread, drive
 * menu updates, LTM rechecks, agreement screens and closing. While LTM is enabled, the
 * notification-policy action is held in pendingActions. It is replayed after recheckLtm turns LTM
 * off, or when the settings screen returns with request code 9. All delayed work goes through one
 * Handler, and onDestroy clears it, unregisters EventBus and removes both receivers registered in
 * onCreate.
 */
package com.drararo.androidforwork.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.net.VpnService;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.drararo.androidforwork.Application;
import com.drararo.firewall.BoolAndReason;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.common.utilities.AgreementsQueue;
import com.drararo.androidforwork.common.utilities.batteryusagesinfo.BatteryUsageStatistics;
import com.drararo.androidforwork.databinding.ActivityMainBinding;
import com.drararo.androidforwork.events.AccessoryMenusChangedEvent;
import com.drararo.androidforwork.events.AgreementsChangedEvent;
import com.drararo.androidforwork.events.AgreementsNextEvent;
import com.drararo.androidforwork.events.ChangeRegisteredOwnerUrlChangedEvent;
import com.drararo.androidforwork.events.CloseAppEvent;
import com.drararo.androidforwork.events.DebugModeChangedEvent;
import com.drararo.androidforwork.events.EmmActivationEvent;
import com.drararo.androidforwork.events.LegalInfoChangedEvent;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.RegistrationInfoChangedEvent;
import com.drararo.androidforwork.events.SupportInfoChangedEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.fragments.EmmActivationFragment;
import com.drararo.androidforwork.fragments.EmmRegistrationInfoFragment;
import com.drararo.androidforwork.models.GeneralSettings;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.AppInfoUtils;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.androidforwork.utils.WidgetUtils;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;
import com.drararo.feedback.features.feedback.fullscreen.FeedbackActivity;
import com.drararo.reportproblem.common.utilities.BroadcastLoggingHelper;
import com.drararo.reportproblem.features.reportproblem.ReportProblemActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class MainActivity extends BaseActivity
        implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener {

    /**
     * Action strings read by handleActivityActions; other code delivers them through
     * sendActionToActivity, which puts the action on the launching intent.
     */
    public static final String EXIT_ACTION = "com.drararo.androidforwork.EXIT";
    public static final String DISMISS_ACTION = "com.drararo.androidforwork.DISMISS";
    public static final String SHOW_ACTIVATE_DPC_FRAGMENT_ACTION = "com.drararo.androidforwork.SHOW_ACTIVATE_DPC_SCREEN";
    /**
     * Besides triggering recheckLtm, this is the only non-empty action that sendActionToActivity
     * will still deliver while LTM is enabled.
     */
    public static final String TOGGLE_LTM_SCREEN_ACTION = "com.drararo.androidforwork_PIN";
    /**
     * Opens the notification policy access settings with request code 9, or is deferred into
     * pendingActions while LTM is enabled.
     */
    public static final String NOTIFICATION_POLICY_ACTION = "com.drararo.androidforwork.NOTIFICATIUON_POLICY";

    /**
     * Both VPN actions go to onVpnStateChanged, with started true only for VPN_STARTED_ACTION.
     */
    public static final String VPN_STARTED_ACTION = "com.drararo.androidforwork.VPN_STARTED";
    public static final String VPN_STOPPED_ACTION = "com.drararo.androidforwork.VPN_STOPPED";

    /**
     * Action the openSystemNotificationScreenReceiver listens for; receiving it prompts for
     * usage-access permission if not yet granted.
     */
    public static final String OPEN_SYSTEM_SCREEN_RECEIVER_FILTER = "OPEN_SYSTEM_SCREEN_RECEIVER";

    /**
     * Delay in milliseconds for posted LTM changes and delayed finish; pending-action replay in
     * recheckLtm uses this plus 200 (700 ms), so it runs after the LTM change posted at 500 ms.
     */
    public static final int SCREEN_PIN_DELAY = 500;

    /**
     * Set only on the normal onCreate path; stays null when the activity is launched with the
     * background extra and finishes at once.
     */
    private ActivityMainBinding binding;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Adapter over MENU_ITEMS; every visibility change is followed by notifyDataSetChanged so the
     * drawer redraws.
     */
    private GroupMenuItemAdapter adapter;

    /**
     * Static array, so the SimpleMenuItem objects and the visibility set on them through
     * setVisibleMenuItem are shared by every MainActivity instance. The REQUESTS item carries
     * three children whose order must match the child positions in onChildClick: websites, media,
     * mobile apps.
     */
    private static final SimpleMenuItem MENU_ITEMS[] = {
            new SimpleMenuItem(SimpleMenuItem.CHANGE_OWNER, R.drawable.change_registered_owner, R.string.activated_device_menu_change_registered_owner),
            new SimpleMenuItem(SimpleMenuItem.REFRESH_SETTINGS, R.drawable.ic_navmenu_refresh_settings, R.string.refresh_settings),
            new SimpleMenuItem(SimpleMenuItem.REQUESTS, R.drawable.ic_navmenu_requests, R.string.requests, new int[]{R.string.website_requests, R.string.media_requests, R.string.mobile_app_requests}, true),
            new SimpleMenuItem(SimpleMenuItem.FEEDBACK, R.drawable.ic_baseline_feedback_24px, R.string.navigation_add_feedback),
            new SimpleMenuItem(SimpleMenuItem.SYNC_REQUESTS, R.drawable.ic_navmenu_sync_requests, R.string.sync_requests),
            new SimpleMenuItem(SimpleMenuItem.DEBUG_OPTIONS, R.drawable.ic_navmenu_debug, R.string.debug_options),
            new SimpleMenuItem(SimpleMenuItem.FIREWALL, R.drawable.ic_navmenu_firewall_access_log, R.string.firewall_access_log, true),
            new SimpleMenuItem(SimpleMenuItem.ADMIN, R.drawable.ic_gear_console, R.string.admins, false),
            new SimpleMenuItem(SimpleMenuItem.CONTACT, R.drawable.ic_navmenu_contact, R.string.contact, false),
            new SimpleMenuItem(SimpleMenuItem.REPORT_PROBLEM, R.drawable.ic_navmenu_report_problem, R.string.navigation_report_problem, true),
            new SimpleMenuItem(SimpleMenuItem.ABOUT, R.drawable.ic_navmenu_about, R.string.about)
    };
    /**
     * True after teardown, and also set in the background-launch path so onDestroy skips
     * unregistering receivers and EventBus that were never registered.
     */
    private boolean destroyed;
    /**
     * Created in onCreate; removeCallbacksAndMessages(null) in recheckLtm and onDestroy cancels
     * every delayed task posted here, including the delayed finish from onStart.
     */
    private Handler handler;
    /**
     * FIFO of deferred intent actions; only NOTIFICATION_POLICY_ACTION is ever added, and only the
     * head is replayed, one at a time.
     */
    private List<String> pendingActions;
    /**
     * The usage-access prompt currently shown; hideCurrentDialog dismisses it before a new one
     * replaces it.
     */
    private Dialog mCurrentDialog;

    @Inject
    ConfManager confManager;

    @Inject
    RestConfManager restConfManager;

    @Inject
    LogToServer logToServer;

    @Inject
    SyncRequestsManager requestsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Application.Companion.ensureInit();
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A background launch finishes without inflating any UI; marking destroyed keeps onDestroy
        // from unregistering things that were never registered.
        boolean launch = intent.getBooleanExtra("com.drararo.androidforwork.EXTRA_LAUNCH_BACKGROUND", false);
        if(launch) {
            destroyed = true;
            finish();
            return;
        }
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        buildInfo();

        Timber.i("onCreate, intent: %s", MiscUtils.intentToString(getIntent()));

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setupToolbar();

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, so adding again would stack a duplicate.
        if(savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, new EmmRegistrationInfoFragment())
                    .commitAllowingStateLoss();
        }

        handler = new Handler();
        pendingActions = new ArrayList<>();
        // The toggle binds the drawer to the toolbar's navigation icon; a navigation click while
        // the toggle shows an up arrow goes through onBackPressed, so the LTM and drawer rules
        // there apply.
        mDrawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setToolbarNavigationClickListener(view -> onBackPressed());

        // The static MENU_ITEMS may still carry visibility flags from an earlier instance; the
        // setters below recompute every flag they cover.
        adapter = new GroupMenuItemAdapter(this, MENU_ITEMS);

        binding.drawerMenu.menuListView.setAdapter(adapter);
        binding.drawerMenu.menuListView.setOnGroupClickListener(this);
        binding.drawerMenu.menuListView.setOnChildClickListener(this);
        // Removing the default group indicator and making child dividers transparent keeps the
        // drawer looking like a flat list.
        binding.drawerMenu.menuListView.setGroupIndicator(null);
        binding.drawerMenu.menuListView.setChildDivider(new ColorDrawable(Color.TRANSPARENT));
        updateNavigationViewHeader();

        setDebugOptionsEnabled(confManager.isDebugModeEnabled());

        GeneralSettings generalSettings = restConfManager.getGeneralConf();
        // Hidden when the change-company URL is null or empty, or in a synchronous auth launch;
        // for example, a non-empty URL in a synchronous auth launch still hides the item.
        setChangeRegisteredOwnerMenuVisible(generalSettings != null
                && !TextUtils.isEmpty(generalSettings.getChangeCompanyUrl()) && !confManager.isSynchronousAuthLaunch());
        setContactMenuVisible(restConfManager.getSupportInfo() != null);
        setAboutMenuVisible(restConfManager.getLegalInfo() != null);

        RegistrationInfo registrationInfo = restConfManager.getRegistrationInfo();

        setFeedbackMenuVisible(registrationInfo != null && registrationInfo.getFeedbackEnabled());
        setReportProblemMenuVisible(registrationInfo != null && registrationInfo.getReportProblemEnabled());

        // Paired with unregister in onDestroy; the @Subscribe methods below receive events only
        // between these two calls.
        EventBus.getDefault().register(this);

        // Handles the action of the launching intent; later intents reach the same handler through
        // onNewIntent.
        handleActivityActions(getIntent().getAction());

        // Both receivers must be unregistered in onDestroy, and unregisterReceiver throws for a
        // receiver that was never registered, which is why the background-launch path skips
        // teardown.
        registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED),
                            Context.RECEIVER_EXPORTED);

        registerReceiver(openSystemNotificationScreenReceiver, new IntentFilter(OPEN_SYSTEM_SCREEN_RECEIVER_FILTER),
                            Context.RECEIVER_EXPORTED);

        // In a synchronous auth launch the toolbar stays hidden until an EmmActivationEvent shows
        // it again.
        if(confManager.isSynchronousAuthLaunch()) {
            findViewById(R.id.toolbar).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void hideCurrentDialog() {
        if(mCurrentDialog != null && mCurrentDialog.isShowing()) {
            mCurrentDialog.dismiss();
        }
    }

    /**
     * Prompts only when BatteryUsageStatistics reports no usage-access grant; a grant obtained
     * from the settings screen is picked up in onActivityResult under request code 14.
     */
    private void checkPermissionForBatteryUsageStats() {
        if(!BatteryUsageStatistics.INSTANCE.getGrantStatus(this)) {
            String message = "To collect battery statistics please approve permission on the following screen";
            showCollectBatteryUsageInfoDialog(message);
        }
    }

    /**
     * Not cancelable, so the user must pick a button; the positive one opens usage-access settings
     * with request code 14, the negative one just dismisses.
     */
    private void showCollectBatteryUsageInfoDialog(String message) {
        hideCurrentDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);
        builder.setMessage(message)
                .setPositiveButton("Open notification settings", (di, i) -> {
                    startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 14);
                })
                .setNegativeButton(android.R.string.cancel, (di, i) -> hideCurrentDialog())
                .setCancelable(false);

        mCurrentDialog = builder.create();
        mCurrentDialog.show();
    }

    /**
     * The drawer closes for every item except REQUESTS, so its children stay visible when it
     * expands. Returning false lets ExpandableListView do its default group click, which is what
     * expands or collapses REQUESTS.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SimpleMenuItem item = (SimpleMenuItem) adapter.getGroup(groupPosition);
        // the requests item expands its children instead of closing the drawer
        if(item.getId() != SimpleMenuItem.REQUESTS) {
            binding.drawerLayout.closeDrawers();
        }

        switch (item.getId()) {
            case SimpleMenuItem.CHANGE_OWNER:
                onChangeRegisteredOwnerClicked();
                break;
            case SimpleMenuItem.REFRESH_SETTINGS:
                // Refresh applies only while the container holds EmmRegistrationInfoFragment; any
                // other fragment there makes this a no-op.
                Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
                if (fragment instanceof EmmRegistrationInfoFragment) {
                    ((EmmRegistrationInfoFragment) fragment).refresh();
                }
                break;
            case SimpleMenuItem.ABOUT:
                // About, Contact, Sync requests and Debug options all open BaseFragmentActivity
                // and differ only in the fragment_type extra.
                Intent aboutIntent = new Intent(this, BaseFragmentActivity.class);
                aboutIntent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.ABOUT);
                startActivity(aboutIntent);
                break;
            case SimpleMenuItem.CONTACT:
                Intent contactIntent = new Intent(this, BaseFragmentActivity.class);
                contactIntent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.CONTACT);
                startActivity(contactIntent);
                break;
            case SimpleMenuItem.SYNC_REQUESTS:
                Intent syncIntent = new Intent(this, BaseFragmentActivity.class);
                syncIntent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.SYNC);
                startActivity(syncIntent);
                break;
            case SimpleMenuItem.DEBUG_OPTIONS:
                Intent debugIntent = new Intent(this, BaseFragmentActivity.class);
                debugIntent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.DEBUG);
                startActivity(debugIntent);
                break;
            case SimpleMenuItem.FIREWALL:
                startActivity(new Intent(this, FirewallAccessLogActivity.class));
                break;
            case SimpleMenuItem.FEEDBACK:
                loadFeedbackScreen();
                break;
            case SimpleMenuItem.REPORT_PROBLEM:
                loadReportProblemScreen();
                break;
            case SimpleMenuItem.ADMIN:
                AccountAdminsActivity.start(this);
                break;
            default:
                break;
        }

        return false;
    }

    private void buildInfo() {
    }

    /**
     * Fills the feedback library's preference container with backend token, parent package,
     * endpoint and device serial before starting the feedback screen, which itself receives only
     * product names and environment.
     */
    private void loadFeedbackScreen() {
        SharedPreferencesContainer container = new SharedPreferencesContainer();
        container.setBackendToken(ConfManager.getInstance().getBackendToken());
        container.setParentPackageName("com.drararo.beta.s3afw");
        container.setMainApiEndpointUrl("https://devqa.example/api/mobile/android/");
        container.setSfaDeviceHardwareSerialNumber(AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber());

        FeedbackActivity.start(this, "SFA", "Streamline3 for Android", "Beta", "SFA");
    }

    /**
     * Three outcomes. When enabled and no recording is in progress, it fills the container and
     * opens the report screen. When enabled but a recording is in progress, it broadcasts an error
     * and shows the stop-recording dialog. When disabled, it records that state, broadcasts an
     * error and shows a toast.
     */
    private void loadReportProblemScreen() {
        com.drararo.reportproblem.common.preferences.SharedPreferencesContainer container = new com.drararo.reportproblem.common.preferences.SharedPreferencesContainer(this);
        // registerReportProblemEnabled runs before allowNewRecordingToProceed, so the container
        // knows the feature is on when it decides.
        if(confManager.isReportProblemEnabled()) {
            container.registerReportProblemEnabled();
            if(container.allowNewRecordingToProceed()) {
                container.setBackendToken(ConfManager.getInstance().getBackendToken());
                container.setProductionBuild(MiscUtils.isProductionBuild());
                container.setParentPackageName("com.drararo.beta.s3afw");
                container.setMainApiEndpointUrl("https://devqa.example/api/mobile/android/");
                container.setSfaDeviceHardwareSerialNumber(AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber());
                container.setProductCode("SFA");
                container.setProductLongName("Streamline3 for Android");
                container.setFeedbackEnvironment("Beta");
                ReportProblemActivity.start(this);
            } else {
                final String REASON = getString(com.drararo.reportproblem.R.string.reportproblem_video_is_already_recording_message);
                sendBroadcast(BroadcastLoggingHelper.INSTANCE.prepareError(REASON, container.getParentPackageName()));
                showConfirmStopCurrentVideoRecording();
            }
        } else {
            container.registerReportProblemDisabled();
            final String REASON = getString(com.drararo.reportproblem.R.string.reportproblem_screen_is_disabled);
            sendBroadcast(BroadcastLoggingHelper.INSTANCE.prepareError(REASON, container.getParentPackageName()));
            showToast(REASON);
        }
    }

    /**
     * Informational dialog with one OK button that only cancels it; nothing stops the running
     * recording from here.
     */
    private void showConfirmStopCurrentVideoRecording() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.drararo.reportproblem.R.string.reportproblem_video_is_already_recording_title);
        builder.setMessage(com.drararo.reportproblem.R.string.reportproblem_video_is_already_recording_message);
        builder.setCancelable(true);

        builder.setPositiveButton(
                com.drararo.reportproblem.R.string.dialog_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns null until the AlertDialog is shown, so the button colour can only be
        // set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, com.drararo.reportproblem.R.color.CongressBlue));
    }

    private void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Only REQUESTS has children, so groupPosition is ignored and childPosition chooses the type:
     * 0 is WEB, 1 is MEDIA, 2 is APP. Any other position starts RequestsActivity with no type
     * extra.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        binding.drawerLayout.closeDrawers();
        Intent intent = new Intent(this, RequestsActivity.class);

        // child positions: websites, media, mobile apps
        switch (childPosition) {
            case 0:
                intent.putExtra("type", RequestsActivity.WEB);
                break;
            case 1:
                intent.putExtra("type", RequestsActivity.MEDIA);
                break;
            case 2:
                intent.putExtra("type", RequestsActivity.APP);
                break;
        }
        startActivity(intent);
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after state restore so the drawer icon matches whether the drawer was left open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer toggle gets the first chance at the home button; other items fall through to
        // the base class.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Null or empty actions are ignored. The notification-policy case returns early when deferred,
     * so settings open only while LTM is off. The VPN cases are last, so no break is needed; for
     * example, VPN_STOPPED_ACTION calls onVpnStateChanged(false).
     */
    private void handleActivityActions(@Nullable String action) {
        if(TextUtils.isEmpty(action)) return;
        switch (action) {
            case DISMISS_ACTION: onBackPressed(); break;
            case EXIT_ACTION: finish(); break;
            case SHOW_ACTIVATE_DPC_FRAGMENT_ACTION:
            case TOGGLE_LTM_SCREEN_ACTION: recheckLtm(); break;

            case NOTIFICATION_POLICY_ACTION: {
                if(addIfNeededIntentActionToPendingList(action)) return;

                startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS), 9);
                break;
            }

            case VPN_STARTED_ACTION:
            case VPN_STOPPED_ACTION: onVpnStateChanged(action.equals(VPN_STARTED_ACTION));
        }
    }

    @Override
    protected void onDestroy() {
        Timber.i("onDestroy");
        super.onDestroy();

        // destroyed is true here either after a background launch or if teardown already ran, and
        // in both cases nothing is left to unregister.
        if(destroyed) return;

        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        EventBus.getDefault().unregister(this);

        unregisterReceiver(batteryChangedReceiver);
        unregisterReceiver(openSystemNotificationScreenReceiver);
        destroyed = true;

    }

    @Override
    protected void onStart() {
        super.onStart();

        Timber.i("onStart, intent: %s", MiscUtils.intentToString(getIntent()));

        // A synchronous auth launch skips both delayed checks below.
        if(confManager.isSynchronousAuthLaunch()) return;

        // A device that is not provisioned but has an activated profile closes this screen after
        // SCREEN_PIN_DELAY.
        if(!AfwUtils.isDeviceProvisioned(this) && ConfManager.getInstance().isProfileActivated()) {
            handler.postDelayed(this::finish, SCREEN_PIN_DELAY);
        }

        if (AfwUtils.isDpcActivated(this)){
            // After the delay, LTM is changed only when its current state differs from the
            // required one; for example, enabled but not required turns it off.
            handler.postDelayed(() -> {

                final boolean isBlocked = AfwUtils.isLtmEnabled(this);
                final BoolAndReason isRequiredRes = AfwUtils.isLtmRequired(this,restConfManager);
                final boolean isRequired = isRequiredRes.booleanRes;

                if (isBlocked == isRequired){
                    return;
                }

                AfwUtils.setLTMEnabled(isRequired, this);

            }, SCREEN_PIN_DELAY);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        Timber.i("onStop, intent: %s", MiscUtils.intentToString(getIntent()));
    }

    /**
     * An open drawer is closed first. Otherwise back is swallowed during a synchronous auth launch
     * or while LTM is required, which keeps the user on this screen.
     */
    @Override
    public void onBackPressed() {
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else if(!confManager.isSynchronousAuthLaunch() && !AfwUtils.isLtmRequired(this,restConfManager).booleanRes) {
            super.onBackPressed();
        }
    }

    /**
     * Each visibility setter updates the shared menu item and then notifies the adapter so the
     * drawer redraws at once.
     */
    private void setChangeRegisteredOwnerMenuVisible(boolean visible) {
        Timber.d("setChangeRegisteredOwnerMenuVisible: %b", visible);
        setVisibleMenuItem(SimpleMenuItem.CHANGE_OWNER, visible);
        adapter.notifyDataSetChanged();
    }

    private void setContactMenuVisible(boolean visible) {
        Timber.d("setContactMenuVisible: %b", visible);
        setVisibleMenuItem(SimpleMenuItem.CONTACT, visible);
        adapter.notifyDataSetChanged();
    }

    private void setAboutMenuVisible(boolean visible) {
        Timber.d("setAboutMenuVisible: %b", visible);
        setVisibleMenuItem(SimpleMenuItem.ABOUT, visible);
        adapter.notifyDataSetChanged();
    }

    /**
     * Feedback is shown only when both the caller and the accessory-menus flag allow it; visible
     * true with the flag off still hides it.
     */
    private void setFeedbackMenuVisible(boolean visible) {
        boolean isAccessoryMenusEnabled = ConfManager.getInstance().isAccessoryMenusEnabled();
        Timber.d("setFeedbackMenuVisible: %b, isAccessoryMenusEnabled: %b", visible, isAccessoryMenusEnabled);
        setVisibleMenuItem(SimpleMenuItem.FEEDBACK, visible && isAccessoryMenusEnabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same gating as feedback: the item needs both the caller's value and the accessory-menus flag
     * to be shown.
     */
    private void setReportProblemMenuVisible(boolean visible) {
        boolean isAccessoryMenusEnabled = ConfManager.getInstance().isAccessoryMenusEnabled();
        Timber.d("setReportProblemMenuVisible: %b, isAccessoryMenusEnabled: %b", visible, isAccessoryMenusEnabled);
        setVisibleMenuItem(SimpleMenuItem.REPORT_PROBLEM, visible && isAccessoryMenusEnabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens the change-company URL in a viewer app. If no app can handle it, the error goes to the
     * server with the "core" tag; a null settings object or null URL is only logged locally.
     */
    private void onChangeRegisteredOwnerClicked() {
        GeneralSettings generalSettings = restConfManager.getGeneralConf();
        if(generalSettings != null) {
            if(generalSettings.getChangeCompanyUrl() != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(generalSettings.getChangeCompanyUrl()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    String error = String.format("onChangeRegisteredOwnerClicked: %s (there is no browser installed on the device?)", e.getMessage());
                    logToServer.error(error, new String[]{"core"});
                }
            } else
                Timber.e("onChangeRegisteredOwnerClicked: generalSettings.changeCompanyUrl is null");
        } else
            Timber.e("onChangeRegisteredOwnerClicked: generalSettings is null");
    }

    /**
     * Inner, non-static receiver so it can call the enclosing activity's
     * checkPermissionForBatteryUsageStats on the activity instance.
     */
    public class OpenSystemNotificationPermissionScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            checkPermissionForBatteryUsageStats();
        }
    }

    /**
     * Reads health, status and plug type from each sticky battery broadcast, defaulting to -1 when
     * an extra is absent, and passes each value to BatteryUsageStatistics.
     */
    private final BroadcastReceiver batteryChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int hs = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
            int st = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int pt = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            BatteryUsageStatistics.INSTANCE.getBatteryHealthStatus(hs);
            BatteryUsageStatistics.INSTANCE.getBatteryChargingStatus(st);
            BatteryUsageStatistics.INSTANCE.getBatteryPlugType(pt);
        }
    };

    private final OpenSystemNotificationPermissionScreenReceiver openSystemNotificationScreenReceiver = new OpenSystemNotificationPermissionScreenReceiver();

    /**
     * Without registration info the three header views are hidden and menu visibility is left as
     * it was. Otherwise each text view shows only when its value is non-empty. The country flag is
     * set only when a drawable is found, but the flag view stays visible for any non-empty
     * country.
     */
    private void updateNavigationViewHeader() {
        RegistrationInfo registrationInfo = restConfManager.getRegistrationInfo();
        if(registrationInfo == null) {
            binding.drawerMenu.tvDeviceUser.setVisibility(View.GONE);
            binding.drawerMenu.tvRegisteredTo.setVisibility(View.GONE);
            binding.drawerMenu.tvRegisteredToCountry.setVisibility(View.GONE);
            return;
        }

        setFeedbackMenuVisible(registrationInfo.getFeedbackEnabled());
        setReportProblemMenuVisible(registrationInfo.getReportProblemEnabled());

        binding.drawerMenu.tvDeviceUser.setVisibility(TextUtils.isEmpty(registrationInfo.getDeviceUser()) ? View.GONE : View.VISIBLE);
        binding.drawerMenu.tvDeviceUser.setText(registrationInfo.getDeviceUser());

        binding.drawerMenu.tvRegisteredTo.setVisibility(TextUtils.isEmpty(registrationInfo.getRegisteredTo()) ? View.GONE : View.VISIBLE);
        binding.drawerMenu.tvRegisteredTo.setText(registrationInfo.getRegisteredTo());

        binding.drawerMenu.tvRegisteredToCountry.setVisibility(TextUtils.isEmpty(registrationInfo.getRegisteredCountry()) ? View.GONE : View.VISIBLE);
        if(!TextUtils.isEmpty(registrationInfo.getRegisteredCountry())) {
            Drawable flag = WidgetUtils.getDrawableFlag(this, registrationInfo.getRegisteredCountry());
            if(flag != null) {
                binding.drawerMenu.tvRegisteredToCountry.setImageDrawable(flag);
            }
        }
    }

    /**
     * enabled controls only Refresh settings and Requests directly. Feedback, report problem and
     * the debug items are recomputed from registration info and ConfManager's accessory flag, not
     * from this parameter.
     */
    private void updateAccessoryMenus(boolean enabled) {
        boolean feedbackEnabled = false, reportProblemEnabled = false;
        RegistrationInfo registrationInfo = restConfManager.getRegistrationInfo();
        if(registrationInfo != null) {
            feedbackEnabled = registrationInfo.getFeedbackEnabled();
            reportProblemEnabled = registrationInfo.getReportProblemEnabled();
        }
        setVisibleMenuItem(SimpleMenuItem.REFRESH_SETTINGS, enabled);
        setVisibleMenuItem(SimpleMenuItem.REQUESTS, enabled);
        setFeedbackMenuVisible(feedbackEnabled);
        //add menu items for developers if the developer mode is on
        setDebugOptionsEnabled(confManager.isDebugModeEnabled());
        setReportProblemMenuVisible(reportProblemEnabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * No registration info counts as not deactivated; otherwise only a status equal to
     * "Deactivated" returns true.
     */
    private boolean isDeviceDeactivated() {
        RegistrationInfo registrationInfo = restConfManager.getRegistrationInfo();
        return registrationInfo == null ? false : registrationInfo.getStatus().equals("Deactivated");
    }

    /**
     * Debug options follow enabled alone, while Sync requests and Firewall also need the
     * accessory-menus flag; enabled true with the flag off shows only Debug options.
     */
    public void setDebugOptionsEnabled(boolean enabled) {
        boolean isAccessoryMenusEnabled = ConfManager.getInstance().isAccessoryMenusEnabled();
        Timber.d("setDebugOptionsEnabled: %b, isAccessoryMenusEnabled: %b", enabled, isAccessoryMenusEnabled);
        setVisibleMenuItem(SimpleMenuItem.SYNC_REQUESTS, enabled && isAccessoryMenusEnabled);
        setVisibleMenuItem(SimpleMenuItem.DEBUG_OPTIONS, enabled);
        setVisibleMenuItem(SimpleMenuItem.FIREWALL, enabled && isAccessoryMenusEnabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Every subscriber here uses ThreadMode.MAIN, so menu and view updates run on the UI thread
     * whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeRegisteredOwnerUrlChangedEvent event) {
        GeneralSettings generalSettings = restConfManager.getGeneralConf();
        // Unlike onCreate, this recomputation looks only at the URL and does not consult
        // isSynchronousAuthLaunch.
        setChangeRegisteredOwnerMenuVisible(generalSettings != null
                && !TextUtils.isEmpty(generalSettings.getChangeCompanyUrl()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SupportInfoChangedEvent event) {
        setContactMenuVisible(restConfManager.getSupportInfo() != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LegalInfoChangedEvent event) {
        setAboutMenuVisible(restConfManager.getLegalInfo() != null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DebugModeChangedEvent event) {
        setDebugOptionsEnabled(event.isEnabled());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EmmActivationEvent event) {
        // Makes the toolbar visible again, since a synchronous auth launch hides it in onCreate.
        findViewById(R.id.toolbar).setVisibility(View.VISIBLE);
        EmmActivationFragment.show(this);
    }

    /**
     * The accessory-menus and report-problem flags are stored before the header update, so the
     * setters it calls read the new values. For example, status "Deactivated" stores false for
     * both and hides feedback and report problem even if registration info enables them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegistrationInfoChangedEvent event) {
        boolean newFeedbackReportProblemMenuVisible = !isDeviceDeactivated();
        ConfManager.getInstance().registerAccessoryMenusEnabled(newFeedbackReportProblemMenuVisible);
        ConfManager.getInstance().registerReportProblemEnabled(newFeedbackReportProblemMenuVisible);
        updateNavigationViewHeader();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccessoryMenusChangedEvent event) {
        updateAccessoryMenus(event.isAccessoryMenusEnabled());
    }

    /**
     * Reached when sendActionToActivity targets a running instance; the action comes from the new
     * intent, not from getIntent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Timber.i("onStart, intent: %s", MiscUtils.intentToString(getIntent()));

        handleActivityActions(intent.getAction());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgreementsChangedEvent event) {
        // Agreements go into AgreementsQueue, which posts AgreementsNextEvent to show them one by
        // one.
        AgreementsQueue.INSTANCE.enqueue(this, event.agreements);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AgreementsNextEvent event) {
        // Request code 15 has no case in onActivityResult, so its result goes to the base class.
        TermsAcceptActivity.Companion.start(this, event.agreement, 15);
    }

    /**
     * On stop, the firewall state is toggled when VPN permission is held; otherwise permission is
     * requested, and a granted result (request code 4) starts the firewall service. In both the
     * started and stopped cases, an activated DPC gets RecheckLtmEvent and SyncStatusChangedEvent
     * posted for other subscribers.
     */
    private void onVpnStateChanged(boolean started) {
        if(!started) {
            if(FirewallService.Companion.isPermissionGranted(this)) {
                MiscUtils.toggleFirewallState(this);
            }
            else {
                requestVpnPermission();
            }
        }
        if (AfwUtils.isDpcActivated(this)){
            EventBus.getDefault().post(new RecheckLtmEvent());
            EventBus.getDefault().post(new SyncStatusChangedEvent());
        }
    }

    /**
     * Applies only to a device owner. All posted handler work is cancelled first, even when no
     * change follows, so this also drops the delayed tasks from onStart.
     */
    private void recheckLtm() {
        if (!AfwUtils.isDeviceOwner(this)){
            return;
        }

        boolean isEnabled = AfwUtils.isLtmEnabled(this);
        BoolAndReason ltmRequired = AfwUtils.isLtmRequired(this, restConfManager);
        Timber.d("isLtmEnabled: %b, isRequired: %b", isEnabled, ltmRequired.booleanRes);
        handler.removeCallbacksAndMessages(null);

        // No change needed when the current LTM state already matches the required one.
        if (isEnabled == ltmRequired.booleanRes){
            return;
        }

        Fragment fr = getSupportFragmentManager().findFragmentById(R.id.container);
        // The fragment is told before the change is applied, so it can update its UI ahead of the
        // delayed setLTMEnabled.
        if(fr instanceof EmmRegistrationInfoFragment) {
            ((EmmRegistrationInfoFragment)fr).onLtmChanged(ltmRequired.booleanRes);
        }

        handler.postDelayed(() -> AfwUtils.setLTMEnabled(ltmRequired.booleanRes, this), SCREEN_PIN_DELAY);

        // Only when LTM is being turned off: 200 ms after the change, the head of pendingActions
        // is replayed, or, if the queue is empty, the approve-apps screen opens when needed and no
        // app sync is running.
        if(!ltmRequired.booleanRes){
            handler.postDelayed(() -> {
                if (!pendingActions.isEmpty()) {
                    handleActivityActions(pendingActions.get(0));
                } else if(confManager.needToShowApproveAppsActivity() && !SyncAppService.isRunning) {
                    ApproveAppsActivity.showApproveAppsActivity(this);
                }
            }, SCREEN_PIN_DELAY + 200);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseAppEvent event) {
        Timber.i("CloseAppEvent has been received");
        // LTM is turned off before finishing so the device is not left pinned once this screen
        // closes.
        if(AfwUtils.isLtmEnabled(this)) {
            AfwUtils.setLTMEnabled(false, this);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult: requestCode: %d, resultCode: %d", requestCode, resultCode);
        switch (requestCode) {
            // Request code 9 comes from the notification-policy action. If access was granted, the
            // ringer is set to silent. The action is removed from the pending list whether or not
            // access was granted, so the queue moves on.
            case 9: {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

                if(notificationManager != null) {
                    if (notificationManager.isNotificationPolicyAccessGranted()) {
                        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        if (audioManager != null) {
                            audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                        } else {
                            Timber.e("onActivityResult: audioManager is null");
                        }
                    }
                } else {
                    Timber.e("onActivityResult: notificationManager is null");
                }
                removeActionFromPendingList(NOTIFICATION_POLICY_ACTION);
                break;
            }
            // Request code 4 comes from requestVpnPermission; the firewall service starts only
            // when the user accepted.
            case 4: {
                if(resultCode == Activity.RESULT_OK) {
                    FirewallService.Companion.startFirewallService(this);
                }
                break;
            }
            // Request code 14 comes from the usage-access dialog; device info is uploaded only
            // when access is now granted.
            case 14: {
                if(BatteryUsageStatistics.INSTANCE.getGrantStatus(this)) {
                    requestsManager.sync(SyncRequest.SyncType.UPLOAD_DEVICE_INFO);
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode,resultCode,data);
            }
        }
    }

    /**
     * Returns true when the action was queued because LTM is enabled, telling the caller to stop.
     * Repeated calls queue duplicates, and remove(Object) drops only the first match, so a
     * duplicate is replayed later.
     */
    private boolean addIfNeededIntentActionToPendingList(String action) {
        if(AfwUtils.isLtmEnabled(this)) {
            pendingActions.add(action);
            return true;
        }
        return false;
    }

    /**
     * An empty list does nothing, not even the approve-apps check. Otherwise the completed action
     * is removed and the next head replays, so queued actions run strictly one after another.
     */
    private void removeActionFromPendingList(String action) {
        if(pendingActions.isEmpty()) return;

        pendingActions.remove(action);
        if (!pendingActions.isEmpty()) {
            handleActivityActions(pendingActions.get(0));
        } else if(confManager.needToShowApproveAppsActivity() && !SyncAppService.isRunning) {
            ApproveAppsActivity.showApproveAppsActivity(this);
        }
    }

    /**
     * An empty action is ignored when the main activity is already visible, so this only brings it
     * forward when hidden.
     */
    public static void showMainActivity(Context context) {
        sendActionToActivity(context, "");
    }

    /**
     * While LTM is enabled only TOGGLE_LTM_SCREEN_ACTION gets through; for example,
     * NOTIFICATION_POLICY_ACTION sent while pinned starts nothing. NEW_TASK allows starting from a
     * non-activity context, and CLEAR_TOP clears activities above an existing MainActivity in its
     * task.
     */
    public static void sendActionToActivity(Context context, String action) {
        if(Application.Companion.isMainActivityVisible() && TextUtils.isEmpty(action)) return;

        Intent intent = new Intent(context, MainActivity.class);
        if(!TextUtils.isEmpty(action)){
            intent.setAction(action);
        }
        if(!AfwUtils.isLtmEnabled(context) || (!TextUtils.isEmpty(action) && action.equals(TOGGLE_LTM_SCREEN_ACTION))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void requestVpnPermission() {
        try {
            // VpnService.prepare returns null when permission is already held, so the system
            // dialog opens only when it is still needed.
            Intent intent = VpnService.prepare(this);
            if (intent != null) {
                startActivityForResult(intent, 4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids not found in MENU_ITEMS are ignored; the change lands on the shared static item.
     */
    private void setVisibleMenuItem(int id, boolean visible) {
        SimpleMenuItem item = findMenuItemById(id);
        if(item != null)
            item.setVisible(visible);
    }

    /**
     * Linear search over MENU_ITEMS; the first item with a matching id wins, and null means no
     * item has that id.
     */
    private SimpleMenuItem findMenuItemById(int id) {
        for (SimpleMenuItem mi : MENU_ITEMS)
            if (mi.getId() == id) return mi;
        return null;
    }
}
