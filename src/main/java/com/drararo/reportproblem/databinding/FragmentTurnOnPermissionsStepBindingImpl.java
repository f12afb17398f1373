/*
 * Binds the permission-step layout to a TurnOnPermissionViewModel and tracks changes to it in
 * mDirtyFlags. The constructor looks the views up through sViewsWithIds and schedules the first
 * pass. setViewModel and model-wide change notifications set bit 0x1 and request a rebind.
 * executeBindings takes and clears the flags. Every read and write of mDirtyFlags holds the
 * binding's own lock.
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
public class FragmentTurnOnPermissionsStepBindingImpl extends FragmentTurnOnPermissionsStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Nine ids fill slots 1 to 9 after the root at slot 0, which is why mapBindings is given a
        // count of 10. For example, steps_image_v and tv_turn_on_permission_progress land in slots
        // 8 and 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nextOk, 1);
        sViewsWithIds.put(R.id.progressOverlay, 2);
        sViewsWithIds.put(R.id.skip, 3);
        sViewsWithIds.put(R.id.step1, 4);
        sViewsWithIds.put(R.id.step2, 5);
        sViewsWithIds.put(R.id.step3, 6);
        sViewsWithIds.put(R.id.step4, 7);
        sViewsWithIds.put(R.id.steps_image_v, 8);
        sViewsWithIds.put(R.id.tv_turn_on_permission_progress, 9);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentTurnOnPermissionsStepBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentTurnOnPermissionsStepBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order here matches the base constructor's parameter order. The 1 gives one
        // observable slot, index 0, for the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.drararo.reportproblem.common.views.ReportProblemProgressOverlay) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // After the root's tag is cleared, setRootTag records this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets the all-ones start value to the single 0x4 bit before scheduling a pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any flag bit is set, whether it came from invalidateAll or from a model
            // change.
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
            setViewModel((com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel) variable);
        }
        else {
            // Any id except viewModel is rejected with false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel ViewModel) {
        // Slot 0 now observes the new model, and observation of the old one stops. Passing null
        // just clears the slot.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The rebind is scheduled, not run inline.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel ViewModel, int fieldId) {
        // Only a notification for all properties marks the binding dirty; notifications for a
        // single property return false.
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
            // Reading and clearing under the lock means a flag set while this runs survives to the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drararo.reportproblem.features.turnonpermission.TurnOnPermissionViewModel viewModel = mViewModel;
    }
    /**
     * All bits start set until the constructor's invalidateAll narrows them to 0x4.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.nextButtonBackgroundColor
        flag 2 (0x4L): null
    flag mapping end*/
}
