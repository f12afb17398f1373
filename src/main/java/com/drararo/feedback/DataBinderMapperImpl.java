/*
 * Connects the feedback module's three data-binding layouts to their binding classes for the data
 * binding framework. A layout resource id is first turned into a small local constant, then the
 * root view's tag is checked before the matching binding is built. Two nested lookup tables handle
 * the reverse directions: tag string to layout id, and property id to name. collectDependencies
 * names the base adapters mapper that the framework also uses.
 */
package com.drararo.feedback;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drararo.feedback.databinding.ActivityFeedbackBindingImpl;
import com.drararo.feedback.databinding.FragmentFeedbackBindingImpl;
import com.drararo.feedback.databinding.RowFeedbackHomeAttachmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout ids start at 1 because SparseIntArray.get returns 0 for a missing key, and 0 here
   * means a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYFEEDBACK = 1;

  private static final int LAYOUT_FRAGMENTFEEDBACK = 2;

  private static final int LAYOUT_ROWFEEDBACKHOMEATTACHMENT = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_feedback_home_attachment, LAYOUT_ROWFEEDBACKHOMEATTACHMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_feedback gives 2; any other layout id gives 0 and skips straight
    // to returning null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout is expected to carry a "layout/<name>_0" tag on its root, so a missing tag
      // fails loudly instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          // A tag that does not match means the view was not inflated from this layout, so it is
          // rejected with the tag in the message.
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            return new FragmentFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWFEEDBACKHOMEATTACHMENT: {
          if ("layout/row_feedback_home_attachment_0".equals(tag)) {
            return new RowFeedbackHomeAttachmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_feedback_home_attachment is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the framework that this mapper does not handle the layout.
    return null;
  }

  /**
   * For a layout inflated as several root views, only the first view's tag is checked; this method
   * returns null in every case, including for the three known layouts.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component,
      View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so ids 20 and above give null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is listed so its layouts and ids are also resolved along with this
    // module's.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Holds property names for ids 0 to 19; the capacity matches the 20 entries.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "accepted");
      sKeys.put(2, "arrowRotation");
      sKeys.put(3, "attachmentPath");
      sKeys.put(4, "attachmentsListVisibility");
      sKeys.put(5, "cancelEnabled");
      sKeys.put(6, "description");
      sKeys.put(7, "emailAddress");
      sKeys.put(8, "emailAddressError");
      sKeys.put(9, "fileTypeTitle");
      sKeys.put(10, "fullName");
      sKeys.put(11, "fullNameError");
      sKeys.put(12, "noticeEllipsize");
      sKeys.put(13, "noticeMaxLines");
      sKeys.put(14, "noticeShowedVisibility");
      sKeys.put(15, "submitBackgroundColor");
      sKeys.put(16, "submitEnabled");
      sKeys.put(17, "summary");
      sKeys.put(18, "textAcknowledgeColor");
      sKeys.put(19, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag check above: maps each root view tag string back to its layout resource
     * id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/fragment_feedback_0", R.layout.fragment_feedback);
      sKeys.put("layout/row_feedback_home_attachment_0", R.layout.row_feedback_home_attachment);
    }
  }
}
