/*
 * Turns a layout resource id and an inflated view into the matching binding object for six
 * layouts. getDataBinder first maps the resource id to a small local code through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against an exact expected string
 * before constructing the binding class, and an unknown id yields null. getLayoutId does the
 * reverse lookup from tag string to resource id, and convertBrIdToString turns a numeric property
 * id into its name. collectDependencies returns two further mappers, from the androidx base
 * adapters and the feedback package.
 */
package com.drararo.reportproblem;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.databinding.ActivityStartVideoBindingImpl;
import com.drararo.reportproblem.databinding.FragmentClearLogOrProceedBindingImpl;
import com.drararo.reportproblem.databinding.FragmentCollectdebugeventlogsBindingImpl;
import com.drararo.reportproblem.databinding.FragmentStartVideoBindingImpl;
import com.drararo.reportproblem.databinding.FragmentTurnOnPermissionsStepBindingImpl;
import com.drararo.reportproblem.databinding.RowReportProblemAttachmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
     * mean the layout is not one of these six.
     */
    private static final int LAYOUT_ACTIVITYSTARTVIDEO = 1;
    private static final int LAYOUT_FRAGMENTCLEARLOGORPROCEED = 2;
    private static final int LAYOUT_FRAGMENTCOLLECTDEBUGEVENTLOGS = 3;
    private static final int LAYOUT_FRAGMENTSTARTVIDEO = 4;
    private static final int LAYOUT_FRAGMENTTURNONPERMISSIONSSTEP = 5;
    private static final int LAYOUT_ROWREPORTPROBLEMATTACHMENT = 6;

    /**
     * Keys are R.layout resource ids and values are the local codes above; the initial capacity
     * matches the six entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.activity_start_video, LAYOUT_ACTIVITYSTARTVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.fragment_clear_log_or_proceed, LAYOUT_FRAGMENTCLEARLOGORPROCEED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.fragment_collectdebugeventlogs, LAYOUT_FRAGMENTCOLLECTDEBUGEVENTLOGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.fragment_start_video, LAYOUT_FRAGMENTSTARTVIDEO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.fragment_turn_on_permissions_step, LAYOUT_FRAGMENTTURNONPERMISSIONSSTEP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.drararo.reportproblem.R.layout.row_report_problem_attachment, LAYOUT_ROWREPORTPROBLEMATTACHMENT);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_start_video yields 4; any other resource id yields 0, which
        // skips the block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag on the root view selects and validates the binding; without it, the layout
            // variant cannot be confirmed.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYSTARTVIDEO: {
                    // equals is called on the literal, so a tag of any type is accepted here; a
                    // non-String or differently named tag simply fails the match and reaches the
                    // throw.
                    if ("layout/activity_start_video_0".equals(tag)) {
                        return new ActivityStartVideoBindingImpl(component, view);
                    }
                    // A known layout with an unexpected tag is an error rather than a null result,
                    // and the message includes the received tag for diagnosis.
                    throw new IllegalArgumentException("The tag for activity_start_video is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCLEARLOGORPROCEED: {
                    if ("layout/fragment_clear_log_or_proceed_0".equals(tag)) {
                        return new FragmentClearLogOrProceedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_clear_log_or_proceed is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTCOLLECTDEBUGEVENTLOGS: {
                    if ("layout/fragment_collectdebugeventlogs_0".equals(tag)) {
                        return new FragmentCollectdebugeventlogsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_collectdebugeventlogs is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSTARTVIDEO: {
                    if ("layout/fragment_start_video_0".equals(tag)) {
                        return new FragmentStartVideoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_start_video is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTTURNONPERMISSIONSSTEP: {
                    if ("layout/fragment_turn_on_permissions_step_0".equals(tag)) {
                        return new FragmentTurnOnPermissionsStepBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_turn_on_permissions_step is invalid. Received: " + tag);
                }
                case  LAYOUT_ROWREPORTPROBLEMATTACHMENT: {
                    if ("layout/row_report_problem_attachment_0".equals(tag)) {
                        return new RowReportProblemAttachmentBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for row_report_problem_attachment is invalid. Received: " + tag);
                }
            }
        }
        // Null tells the caller that this mapper has no binding for the given layout id.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read, so no index error can occur.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is inspected, even when several root views are passed.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The switch has no cases, so even a known layout id with a tagged view returns null
            // from this overload.
            switch(localizedLayoutId) {
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0, the same result that getDataBinder treats as
        // "not this mapper's layout".
        if (tag == null) {
            return 0;
        }
        // Example: "layout/row_report_problem_attachment_0" returns
        // R.layout.row_report_problem_attachment; a missing key gives a null Integer, which the
        // next line turns into 0 instead of unboxing it.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for a key it does not hold, so for example id 25 yields
        // null because the keys run only from 0 to 21.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The two mappers are returned in a fixed order, androidx base adapters first and then the
        // feedback package, in a list sized for exactly two.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drararo.feedback.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Holds 22 names under consecutive keys 0 to 21, with 0 mapped to "_all".
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(22);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "accepted");
            sKeys.put(2, "arrowRotation");
            sKeys.put(3, "attachmentPath");
            sKeys.put(4, "attachmentsListVisibility");
            sKeys.put(5, "cancelEnabled");
            sKeys.put(6, "checkBoxChecked");
            sKeys.put(7, "description");
            sKeys.put(8, "emailAddress");
            sKeys.put(9, "emailAddressError");
            sKeys.put(10, "fileTypeTitle");
            sKeys.put(11, "fullName");
            sKeys.put(12, "fullNameError");
            sKeys.put(13, "nextButtonBackgroundColor");
            sKeys.put(14, "noticeEllipsize");
            sKeys.put(15, "noticeMaxLines");
            sKeys.put(16, "noticeShowedVisibility");
            sKeys.put(17, "submitBackgroundColor");
            sKeys.put(18, "submitEnabled");
            sKeys.put(19, "summary");
            sKeys.put(20, "textAcknowledgeColor");
            sKeys.put(21, "viewModel");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * Keys are the same tag strings that getDataBinder tests. Adding a layout means adding a
         * local code, an INTERNAL_LAYOUT_ID_LOOKUP entry, a switch case and an entry here, all
         * using the same tag and resource id.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/activity_start_video_0", com.drararo.reportproblem.R.layout.activity_start_video);
            sKeys.put("layout/fragment_clear_log_or_proceed_0", com.drararo.reportproblem.R.layout.fragment_clear_log_or_proceed);
            sKeys.put("layout/fragment_collectdebugeventlogs_0", com.drararo.reportproblem.R.layout.fragment_collectdebugeventlogs);
            sKeys.put("layout/fragment_start_video_0", com.drararo.reportproblem.R.layout.fragment_start_video);
            sKeys.put("layout/fragment_turn_on_permissions_step_0", com.drararo.reportproblem.R.layout.fragment_turn_on_permissions_step);
            sKeys.put("layout/row_report_problem_attachment_0", com.drararo.reportproblem.R.layout.row_report_problem_attachment);
        }
    }
}
