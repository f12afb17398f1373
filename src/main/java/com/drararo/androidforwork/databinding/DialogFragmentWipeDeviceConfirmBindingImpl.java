/*
 * Keeps the wipe-confirmation dialog's views in sync with a WipeDeviceConfirmViewModel in both
 * directions. Model changes arrive through onFieldChange and set bits in mDirtyFlags, and
 * executeBindings copies only the values whose bits are set into the views. Checkbox toggles flow
 * back through two inverse listeners that call the model's setters. Click listeners that forward
 * to onCancelClicked and onConfirmClicked are reused across rebinds. All dirty-flag access is
 * guarded by synchronizing on this binding.
 */
package com.drararo.androidforwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.R;

public class DialogFragmentWipeDeviceConfirmBindingImpl extends DialogFragmentWipeDeviceConfirmBinding {

    /**
     * Null because the layout has no include tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression. They are mapped to slots 8 and 9 of the
        // bindings array that mapBindings fills. Slots 0 to 7 come from the layout's tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.warningBlock, 8);
        sViewsWithIds.put(R.id.progressOverlay, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelOnCancelClickedAndroidViewViewOnClickListener;
    /**
     * Created lazily in executeBindings, then repointed at each new model rather than replaced.
     */
    private OnClickListenerImpl1 mViewModelOnConfirmClickedAndroidViewViewOnClickListener;
    /**
     * Fires when acknowledgeCheckbox's checked state changes and writes the new state to
     * warningAcknowledged. A null model means the toggle is simply not recorded.
     */
    private androidx.databinding.InverseBindingListener acknowledgeCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.warningAcknowledged
            //         is viewModel.setWarningAcknowledged(acknowledgeCheckbox.isChecked())
            boolean callbackArg_0 = acknowledgeCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setWarningAcknowledged(callbackArg_0);
            }
        }
    };
    /**
     * Same as the acknowledge listener, but for eraseExternalStorageCheckbox and
     * eraseExternalStorage.
     */
    private androidx.databinding.InverseBindingListener eraseExternalStorageCheckboxandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.eraseExternalStorage
            //         is viewModel.setEraseExternalStorage(eraseExternalStorageCheckbox.isChecked())
            boolean callbackArg_0 = eraseExternalStorageCheckbox.isChecked();
            // localize variables for thread safety
            // viewModel
            com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setEraseExternalStorage(callbackArg_0);
            }
        }
    };
    /**
     * Bit meanings: 0x1 whole model, 0x2 heading, 0x4 description, 0x8 warningAcknowledged, 0x10
     * eraseExternalStorage, 0x20 confirmButtonColor, 0x40 full rebind. Starting at -1 marks
     * everything dirty until the constructor's invalidateAll sets exactly 0x40.
     */
    private long mDirtyFlags = -1L;
    public DialogFragmentWipeDeviceConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the number of slots mapBindings fills, one per bound or id-carrying view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogFragmentWipeDeviceConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields; only the view model, at local field 0, is
        // tracked.
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.drararo.androidforwork.common.views.ProgressOverlay) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            );
        // Clears the tags mapBindings used to locate these views, so the tags are free for other
        // uses.
        this.acknowledgeCheckbox.setTag(null);
        this.cancelButon.setTag(null);
        this.confirmButon.setTag(null);
        this.descriptionTextView.setTag(null);
        this.eraseExternalStorageCheckbox.setTag(null);
        this.headingTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        // Associates this binding with the root view, so later bind calls on the same root can
        // find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-rebind bit. 0x40 is in every mask tested in executeBindings,
                // so every view is refreshed and the checkbox listeners are installed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means some change has not yet reached the views.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel
        if (33 == variableId) {
            setViewModel((com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel ViewModel) {
        // Stops observing the previous model and observes the new one as local field 0, which
        // routes its property changes to onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in every value mask, so a new model causes every model-driven view to be
            // re-read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registration, so every tracked change lands in
                // onChangeViewModel.
                return onChangeViewModel((com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each model property id to its dirty bit. Returning true asks for a rebind, and
     * returning false makes other property ids ignored. For example, fieldId 16 sets 0x2.
     */
    private boolean onChangeViewModel(com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel ViewModel, int fieldId) {
        // whole view model
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // heading
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // description
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // warningAcknowledged
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // eraseExternalStorage
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // confirmButtonColor
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. A change made while the views are
            // being updated then sets fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.confirmButtonColor
        int viewModelConfirmButtonColor = 0;
        // viewModel
        com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel viewModel = mViewModel;
        // color resolved from viewModel.confirmButtonColor
        int androidContentContextCompatGetColorAndroidContentContextCompatGetColorGetRootGetContextViewModelGetConfirmButtonColor = 0;
        // viewModel.warningAcknowledged
        boolean viewModelWarningAcknowledged = false;
        // click listener calling viewModel.onConfirmClicked
        OnClickListenerImpl1 viewModelOnConfirmClickedAndroidViewViewOnClickListener = null;
        // viewModel.description
        java.lang.String viewModelDescription = null;
        // viewModel.eraseExternalStorage
        boolean viewModelEraseExternalStorage = false;
        // viewModel.heading
        java.lang.String viewModelHeading = null;
        // click listener calling viewModel.onCancelClicked
        OnClickListenerImpl viewModelOnCancelClickedAndroidViewViewOnClickListener = null;
        // viewModel.title
        java.lang.String viewModelTitle = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 covers full rebind, the whole model, and confirmButtonColor. When the model is
            // null the resource id stays 0 before it is resolved.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.confirmButtonColor
                        viewModelConfirmButtonColor = viewModel.getConfirmButtonColor();
                    }


                    // resolve the color resource
                    androidContentContextCompatGetColorAndroidContentContextCompatGetColorGetRootGetContextViewModelGetConfirmButtonColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), viewModelConfirmButtonColor);
            }
            // 0x41 has no property bit, so title and the click listeners refresh only on a new
            // model or a full rebind.
            if ((dirtyFlags & 0x41L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.onCancelClicked
                        viewModelOnCancelClickedAndroidViewViewOnClickListener = (((mViewModelOnCancelClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCancelClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.onConfirmClicked
                        viewModelOnConfirmClickedAndroidViewViewOnClickListener = (((mViewModelOnConfirmClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnConfirmClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnConfirmClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x51L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.eraseExternalStorage
                        viewModelEraseExternalStorage = viewModel.isEraseExternalStorage();
                    }
            }
            // Example: dirty 0x2 after a heading change gives 0x2 & 0x43 = 0x2, so heading is
            // re-read. It also gives 0x2 & 0x49 = 0, so the acknowledge checkbox is left alone.
            if ((dirtyFlags & 0x43L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.heading
                        viewModelHeading = viewModel.getHeading();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.description
                        viewModelDescription = viewModel.getDescription();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.warningAcknowledged
                        viewModelWarningAcknowledged = viewModel.isWarningAcknowledged();
                    }
            }
        }
        if ((dirtyFlags & 0x49L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acknowledgeCheckbox, viewModelWarningAcknowledged);
        }
        // Only a full rebind attaches the inverse listeners; changes to the model never reattach
        // them.
        if ((dirtyFlags & 0x40L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.acknowledgeCheckbox, null, acknowledgeCheckboxandroidCheckedAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.eraseExternalStorageCheckbox, null, eraseExternalStorageCheckboxandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.cancelButon.setOnClickListener((android.view.View.OnClickListener) viewModelOnCancelClickedAndroidViewViewOnClickListener);
            this.confirmButon.setOnClickListener((android.view.View.OnClickListener) viewModelOnConfirmClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // Receives the resolved color value, not the resource id the model supplies.
            this.confirmButon.setTextColor(androidContentContextCompatGetColorAndroidContentContextCompatGetColorGetRootGetContextViewModelGetConfirmButtonColor);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionTextView, viewModelDescription);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.eraseExternalStorageCheckbox, viewModelEraseExternalStorage);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headingTextView, viewModelHeading);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        /**
         * The model that onClick forwards to. setValue replaces it whenever executeBindings
         * repoints this listener.
         */
        private com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel value;
        public OnClickListenerImpl setValue(com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel value) {
            this.value = value;
            // Returning null instead of this lets the caller install "no listener" when there is
            // no model.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onCancelClicked(arg0);
        }
    }
    /**
     * Mirrors OnClickListenerImpl but forwards to onConfirmClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel value;
        public OnClickListenerImpl1 setValue(com.drararo.androidforwork.features.recovery.WipeDeviceConfirmViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onConfirmClicked(arg0);
        }
    }
}
