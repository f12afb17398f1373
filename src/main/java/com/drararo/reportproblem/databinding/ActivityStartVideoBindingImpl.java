/*
 * Implements the binding for activity_start_video. The constructor has mapBindings walk the
 * inflated tree into a 21-slot array, using sViewsWithIds to place each view that has an id at its
 * index with the root at 0, then passes those slots to the parent's fields. Dirty flags track
 * pending work: invalidateAll and view-model change notifications set bits and ask for a rebind.
 * executeBindings only clears the flags, because no view takes a value from the model.
 */
package com.drararo.reportproblem.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.BR;
import com.drararo.reportproblem.R;

public class ActivityStartVideoBindingImpl extends ActivityStartVideoBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps a view id to its slot in the bindings array. Slots 1 to 20 are assigned here and slot 0
     * is the root, which is why 21 is passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineTop, 1);
        sViewsWithIds.put(R.id.guidelineBottom, 2);
        sViewsWithIds.put(R.id.guidelineStart, 3);
        sViewsWithIds.put(R.id.guidelineEnd, 4);
        sViewsWithIds.put(R.id.container_start_recording, 5);
        sViewsWithIds.put(R.id.mainInformationText, 6);
        sViewsWithIds.put(R.id.startButton, 7);
        sViewsWithIds.put(R.id.container_finish_recording, 8);
        sViewsWithIds.put(R.id.guidelineTop2, 9);
        sViewsWithIds.put(R.id.guidelineBottom2, 10);
        sViewsWithIds.put(R.id.guidelineStart2, 11);
        sViewsWithIds.put(R.id.guidelineEnd2, 12);
        sViewsWithIds.put(R.id.proceedInformation, 13);
        sViewsWithIds.put(R.id.clearLogAndRestartInformation, 14);
        sViewsWithIds.put(R.id.clearLogAndRestartButton, 15);
        sViewsWithIds.put(R.id.proceedButton, 16);
        sViewsWithIds.put(R.id.listFilesButton, 17);
        sViewsWithIds.put(R.id.listDocumentsButton, 18);
        sViewsWithIds.put(R.id.copyButton, 19);
        sViewsWithIds.put(R.id.progressOverlay, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityStartVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityStartVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, for the single observed variable viewModel at local id
        // 0. Each cast index must match sViewsWithIds; for example, clearLogAndRestartButton is
        // put at 15 and read from bindings[15].
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[5]
            , (android.widget.Button) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.Button) bindings[16]
            , (android.widget.TextView) bindings[13]
            , (com.drararo.reportproblem.common.views.ReportProblemProgressOverlay) bindings[20]
            , (android.widget.Button) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's own tag, and setRootTag then records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value of mDirtyFlags with just bit 0x2, the flag
                // for a full invalidation.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 left by invalidateAll, means executeBindings has not
            // yet run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout, and any other id returns false to report
        // that nothing was applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.drararo.reportproblem.features.startvideo.StartVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drararo.reportproblem.features.startvideo.StartVideoViewModel ViewModel) {
        // Only stores the reference and requests no rebind, since executeBindings reads nothing
        // from it.
        this.mViewModel = ViewModel;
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
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true, which asks for a
        // rebind, while changes to single properties are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // A rebind just resets every flag to zero.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
