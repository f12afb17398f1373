/*
 * Turns an inflated layout's root view into its generated binding class for four layouts. An
 * R.layout id is first translated to a local number through INTERNAL_LAYOUT_ID_LOOKUP. The root
 * view's tag must then equal that layout's expected tag string before the binding is built.
 * getLayoutId does the reverse lookup from a tag to an R.layout id, and convertBrIdToString turns
 * a BR number back into its property name. The tag strings, the layout ids and the BR numbers must
 * all stay in step with BR and the layout resources.
 */
package com.drararo.androidforwork;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.databinding.DialogFragmentWipeDeviceConfirmBindingImpl;
import com.drararo.androidforwork.databinding.FragmentAccountAdminsBindingImpl;
import com.drararo.androidforwork.databinding.FragmentFrpCredentialsBindingImpl;
import com.drararo.androidforwork.databinding.FragmentRecoveryOptionsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes, checking the root view tag before
 * building one. Written by hand in the style of the feedback and reportproblem mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and the > 0
   * checks treat 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_DIALOGFRAGMENTWIPEDEVICECONFIRM = 1;

  private static final int LAYOUT_FRAGMENTACCOUNTADMINS = 2;

  private static final int LAYOUT_FRAGMENTFRPCREDENTIALS = 3;

  private static final int LAYOUT_FRAGMENTRECOVERYOPTIONS = 4;

  /**
   * Maps R.layout ids to the local numbers; the initial capacity of 4 matches the four entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_fragment_wipe_device_confirm, LAYOUT_DIALOGFRAGMENTWIPEDEVICECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_admins, LAYOUT_FRAGMENTACCOUNTADMINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_frp_credentials, LAYOUT_FRAGMENTFRPCREDENTIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_recovery_options, LAYOUT_FRAGMENTRECOVERYOPTIONS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id outside the four, for example one from another module, yields 0, so the method
    // returns null without looking at the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // One of these layouts inflated without a root tag is rejected with a RuntimeException
        // rather than returning null.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGFRAGMENTWIPEDEVICECONFIRM: {
          // Only the exact tag layout/<name>_0 is accepted; any other tag throws an
          // IllegalArgumentException that shows what was received.
          if ("layout/dialog_fragment_wipe_device_confirm_0".equals(tag)) {
            return new DialogFragmentWipeDeviceConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_fragment_wipe_device_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTACCOUNTADMINS: {
          if ("layout/fragment_account_admins_0".equals(tag)) {
            return new FragmentAccountAdminsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_account_admins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFRPCREDENTIALS: {
          if ("layout/fragment_frp_credentials_0".equals(tag)) {
            return new FragmentFrpCredentialsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frp_credentials is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECOVERYOPTIONS: {
          if ("layout/fragment_recovery_options_0".equals(tag)) {
            return new FragmentRecoveryOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_recovery_options is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // In the several-roots variant, a null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For the four layouts only the first view's tag is checked. The method returns null in every
    // case, so none of them is bound from several root views.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a number that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The only dependency listed is the base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 35 covers ids 0 through 34, matching BR one to one.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accepted");
      sKeys.put(2, "arrowRotation");
      sKeys.put(3, "attachmentPath");
      sKeys.put(4, "attachmentsListVisibility");
      sKeys.put(5, "cancelEnabled");
      sKeys.put(6, "checkBoxChecked");
      sKeys.put(7, "confirmButtonColor");
      sKeys.put(8, "description");
      sKeys.put(9, "emailAddress");
      sKeys.put(10, "emailAddressError");
      sKeys.put(11, "eraseExternalStorage");
      sKeys.put(12, "fileTypeTitle");
      sKeys.put(13, "firewallEnabled");
      sKeys.put(14, "fullName");
      sKeys.put(15, "fullNameError");
      sKeys.put(16, "heading");
      sKeys.put(17, "ltmEnabled");
      sKeys.put(18, "ltmVisibility");
      sKeys.put(19, "nextButtonBackgroundColor");
      sKeys.put(20, "noticeEllipsize");
      sKeys.put(21, "noticeMaxLines");
      sKeys.put(22, "noticeShowedVisibility");
      sKeys.put(23, "password");
      sKeys.put(24, "passwordError");
      sKeys.put(25, "policiesEnabled");
      sKeys.put(26, "submitBackgroundColor");
      sKeys.put(27, "submitEnabled");
      sKeys.put(28, "summary");
      sKeys.put(29, "textAcknowledgeColor");
      sKeys.put(30, "username");
      sKeys.put(31, "usernameError");
      sKeys.put(32, "verifyBackgroundColor");
      sKeys.put(33, "viewModel");
      sKeys.put(34, "warningAcknowledged");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder accepts, each mapped back to its R.layout
     * id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/dialog_fragment_wipe_device_confirm_0", R.layout.dialog_fragment_wipe_device_confirm);
      sKeys.put("layout/fragment_account_admins_0", R.layout.fragment_account_admins);
      sKeys.put("layout/fragment_frp_credentials_0", R.layout.fragment_frp_credentials);
      sKeys.put("layout/fragment_recovery_options_0", R.layout.fragment_recovery_options);
    }
  }
}
