/*
 * Binds the start-video screen's layout to a StartVideoViewModel. The model's only effect on the
 * views is the start button's click listener. The constructor finds the views through
 * sViewsWithIds and marks everything dirty. setViewModel and model-wide change notifications set
 * bits in mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under
 * the lock and reattaches the listener. One reusable OnClickListenerImpl0 forwards clicks to
 * startAgainButtonClicked on the current model.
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
public class FragmentStartVideoBindingImpl extends FragmentStartVideoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
        // ids take slots 1 to 8 and mapBindings needs an array of 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineBottom, 1);
        sViewsWithIds.put(R.id.guidelineEnd, 2);
        sViewsWithIds.put(R.id.guidelineStart, 3);
        sViewsWithIds.put(R.id.guidelineTop, 4);
        sViewsWithIds.put(R.id.mainInformationText, 5);
        sViewsWithIds.put(R.id.progressOverlay, 6);
        sViewsWithIds.put(R.id.snackbarPanel, 7);
        sViewsWithIds.put(R.id.startButton, 8);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentStartVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentStartVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views go to the base constructor in the same order as their slots. The 1 reserves
        // one observable slot, index 0, which updateRegistration and onFieldChange use for the
        // view model.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.drararo.reportproblem.common.views.ReportProblemProgressOverlay) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (android.widget.Button) bindings[8]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's tag is cleared, and setRootTag then records this binding on the root view so
        // it can be found again from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the button's listener reflects whatever model is set,
        // including none.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with just the 0x4 bit. executeBindings tests
                // 0x5, so 0x4 alone is enough to set the listener again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including bits that executeBindings never tests.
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
            setViewModel((com.drararo.reportproblem.features.startvideo.StartVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            // Any variable id other than viewModel returns false, so the caller knows the value
            // was not taken.
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.reportproblem.features.startvideo.StartVideoViewModel ViewModel) {
        // Moves observable slot 0 to the new model and stops observing the previous one. A null
        // model only clears the slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The pass is only scheduled here; executeBindings runs later, not inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.reportproblem.features.startvideo.StartVideoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.reportproblem.features.startvideo.StartVideoViewModel ViewModel, int fieldId) {
        // Only a notification for all properties marks the model dirty. A single-property
        // notification returns false and causes no pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared in one locked step. A setViewModel that runs during
            // binding therefore sets its bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drararo.reportproblem.features.startvideo.StartVideoViewModel viewModel = mViewModel;
        OnClickListenerImpl0 startButtonListener = null;
        // 0x5 covers bit 0x1 (new or changed model) and bit 0x4 (full invalidate). After
        // setViewModel the flags are 0x1, and 0x1 & 0x5 is nonzero, so the listener is rebuilt.
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null model the listener stays null, and the button's click listener is
            // removed.
            if (viewModel != null) {
                // One listener object per binding is reused; only its target model is swapped.
                startButtonListener = (((mstartButtonListener == null) ? (mstartButtonListener = new OnClickListenerImpl0()) : mstartButtonListener).setValue(viewModel));
            }
            this.startButton.setOnClickListener(startButtonListener);
        }
    }
    private OnClickListenerImpl0 mstartButtonListener;
    public static class OnClickListenerImpl0 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.startvideo.StartVideoViewModel value;
        public OnClickListenerImpl0 setValue(com.drararo.reportproblem.features.startvideo.StartVideoViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller pass null to setOnClickListener
            // instead of a listener with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.startAgainButtonClicked(arg0);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.nextButtonBackgroundColor
        flag 2 (0x4L): null
    flag mapping end*/
}
