/*
 * Connects the collect-debug-event-logs layout to CollectDebugEventLogsViewModel. Views are found
 * once by id into fixed slots, the view model's click handlers are wired to the checkbox, cancel
 * and verify buttons, and its button colour and checked state are pushed into the views. Changes
 * mark bits in mDirtyFlags, requestRebind schedules a pass, and executeBindings consumes the bits
 * to update only what changed. setViewModel registers the view model as observed field 0, so its
 * property notices come back through onFieldChange.
 */
package com.drararo.reportproblem.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.BR;
import com.drararo.reportproblem.R;

/**
 * Written by hand in the style of the generated binding implementations (no annotation processor
 * runs): every view is found by its id; the root is bindings[0].
 */
public class FragmentCollectdebugeventlogsBindingImpl extends FragmentCollectdebugeventlogsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root, which has no
        // entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.acceptCheckBox, 1);
        sViewsWithIds.put(R.id.acceptCheckBoxLayout, 2);
        sViewsWithIds.put(R.id.acceptTextView, 3);
        sViewsWithIds.put(R.id.activateFingerprintDivider, 4);
        sViewsWithIds.put(R.id.buttonsLayout, 5);
        sViewsWithIds.put(R.id.cancelButton, 6);
        sViewsWithIds.put(R.id.constraintLayout, 7);
        sViewsWithIds.put(R.id.guidelineEnd, 8);
        sViewsWithIds.put(R.id.guidelineStart, 9);
        sViewsWithIds.put(R.id.headerBackgroundImage, 10);
        sViewsWithIds.put(R.id.headerLogoImage, 11);
        sViewsWithIds.put(R.id.headerSubtitle, 12);
        sViewsWithIds.put(R.id.headerTitle, 13);
        sViewsWithIds.put(R.id.importantDivider, 14);
        sViewsWithIds.put(R.id.importantImage, 15);
        sViewsWithIds.put(R.id.importantLayout, 16);
        sViewsWithIds.put(R.id.importantSubText, 17);
        sViewsWithIds.put(R.id.importantText, 18);
        sViewsWithIds.put(R.id.normalNoticeImageLayout, 19);
        sViewsWithIds.put(R.id.normalNoticeLayout, 20);
        sViewsWithIds.put(R.id.normalNoticeText, 21);
        sViewsWithIds.put(R.id.progressOverlay, 22);
        sViewsWithIds.put(R.id.shadow_buttons_layout, 23);
        sViewsWithIds.put(R.id.snackbarPanel, 24);
        sViewsWithIds.put(R.id.verifyButton, 25);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentCollectdebugeventlogsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 26 slots: the root plus the 25 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentCollectdebugeventlogsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class there is one observable field to track, the view model.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.drararo.reportproblem.common.views.ReportProblemProgressOverlay) bindings[22]
            , (android.view.View) bindings[23]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[24]
            , (android.widget.TextView) bindings[25]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's own tag and sets the binding tag, so the binding can be found from the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet it passes both the 0x5 and 0x7 masks in
                // executeBindings, so a full rebind redoes the listeners and the view state. This
                // also replaces the all-ones start value of mDirtyFlags.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel) variable);
        }
        else {
            // Unknown variable ids are refused with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel ViewModel) {
        // Registers the view model as local field 0, replacing any previous view model's
        // registration, so its change notices reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks a new view model, which rewires the listeners and refreshes the view
            // state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the only observed field: the view model registered in setViewModel.
                return onChangeViewModel((com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel ViewModel, int fieldId) {
        // Returning true asks the base class to schedule a rebind; false means the change is
        // ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nextButtonBackgroundColor) {
            // A colour-only change sets 0x2. In executeBindings, 0x2 & 0x5 is 0, so the listeners
            // are untouched, while 0x2 & 0x7 is nonzero, so the colour and the checkbox are
            // refreshed.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Other property notices, including one for the checkbox state alone, return false and
        // cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving during this pass
            // sets fresh bits for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel viewModel = mViewModel;
        OnClickListenerImpl0 acceptCheckBoxListener = null;
        OnClickListenerImpl1 cancelButtonListener = null;
        OnClickListenerImpl2 verifyButtonListener = null;
        // Bits 0x1 and 0x4: a new view model or a full rebind.
        if ((dirtyFlags & 0x5L) != 0) {
            // With no view model the listeners stay null, which removes any click handlers set
            // before.
            if (viewModel != null) {
                // Each listener object is created once and reused, pointing at the current view
                // model.
                acceptCheckBoxListener = (((macceptCheckBoxListener == null) ? (macceptCheckBoxListener = new OnClickListenerImpl0()) : macceptCheckBoxListener).setValue(viewModel));
                cancelButtonListener = (((mcancelButtonListener == null) ? (mcancelButtonListener = new OnClickListenerImpl1()) : mcancelButtonListener).setValue(viewModel));
                verifyButtonListener = (((mverifyButtonListener == null) ? (mverifyButtonListener = new OnClickListenerImpl2()) : mverifyButtonListener).setValue(viewModel));
            }
            this.acceptCheckBox.setOnClickListener(acceptCheckBoxListener);
            this.cancelButton.setOnClickListener(cancelButtonListener);
            this.verifyButton.setOnClickListener(verifyButtonListener);
        }
        // Bits 0x1, 0x2 and 0x4. The block is skipped when no view model is set, so the views keep
        // their last values.
        if ((dirtyFlags & 0x7L) != 0 && viewModel != null) {
            // The view model's value is passed to ContextCompat.getColor, so it must be a colour
            // resource id, not a colour.
            this.verifyButton.setBackgroundColor(androidx.core.content.ContextCompat.getColor(getRoot().getContext(), viewModel.getNextButtonBackgroundColor()));
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptCheckBox, viewModel.isCheckBoxChecked());
        }
    }
    private OnClickListenerImpl0 macceptCheckBoxListener;
    private OnClickListenerImpl1 mcancelButtonListener;
    private OnClickListenerImpl2 mverifyButtonListener;
    public static class OnClickListenerImpl0 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value;
        public OnClickListenerImpl0 setValue(com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the view gets no listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and the clicked view to the view model's checkbox handler.
            this.value.checkboxClicked(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value;
        public OnClickListenerImpl1 setValue(com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancelButtonClicked(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value;
        public OnClickListenerImpl2 setValue(com.drararo.reportproblem.features.collectdebugeventlogs.CollectDebugEventLogsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // The verify button's click goes to nextButtonClicked.
            this.value.nextButtonClicked(arg0);
        }
    }
    /**
     * All bits are set at the start; executeBindings never tests bits above 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.nextButtonBackgroundColor
        flag 2 (0x4L): null
    flag mapping end*/
}
