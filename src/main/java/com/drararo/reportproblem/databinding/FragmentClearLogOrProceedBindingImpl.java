/*
 * Connects the clear-log-or-proceed layout's five buttons to a ClearLogOrProceedViewModel by
 * installing click listeners that forward each click to one view-model method. The constructor
 * takes the view slots filled by mapBindings, passes them to the superclass, and calls
 * invalidateAll so a first bind is scheduled. setViewModel and onChangeViewModel set bits in
 * mDirtyFlags under a lock, and requestRebind later leads to executeBindings. executeBindings
 * takes and clears those bits, then rebuilds or clears the listeners. The five listener classes
 * are cached per binding and pointed at the current view model through setValue.
 */
package com.drararo.reportproblem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.BR;
import com.drararo.reportproblem.R;

public class FragmentClearLogOrProceedBindingImpl extends FragmentClearLogOrProceedBinding  {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression to their slot in the bindings array
     * (slots 6 to 13); slot 0 is the root and slots 1 to 5 are the buttons, which mapBindings
     * finds by their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineTop, 6);
        sViewsWithIds.put(R.id.guidelineBottom, 7);
        sViewsWithIds.put(R.id.guidelineStart, 8);
        sViewsWithIds.put(R.id.guidelineEnd, 9);
        sViewsWithIds.put(R.id.proceedInformation, 10);
        sViewsWithIds.put(R.id.clearLogAndRestartInformation, 11);
        sViewsWithIds.put(R.id.snackbarPanel, 12);
        sViewsWithIds.put(R.id.progressOverlay, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private OnClickListenerImpl mViewModelCopyButtonClickedAndroidViewViewOnClickListener;
    /**
     * The five cached listeners (including the copy one above) are created on the first bind that
     * has a non-null view model and reused after that, with setValue re-pointing them at each new
     * view model.
     */
    private OnClickListenerImpl1 mViewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelListFilesButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelProceedButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl4 mViewModelListDocumentsButtonClickedAndroidViewViewOnClickListener;

    public FragmentClearLogOrProceedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the bindings array size, covering slots 0 through 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentClearLogOrProceedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only the view model, at local field id 0.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.drararo.reportproblem.common.views.ReportProblemProgressOverlay) bindings[13]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[12]
            );
        // The tags mapBindings used to locate these views are cleared once the views are captured.
        this.clearLogAndRestartButton.setTag(null);
        this.copyButton.setTag(null);
        this.listDocumentsButton.setTag(null);
        this.listFilesButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.proceedButton.setTag(null);
        // Tags the root so this binding can be found again from the root view.
        setRootTag(root);
        // Schedules a first bind even before any view model is set; with no view model, that pass
        // sets null listeners on all buttons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. That is enough because executeBindings treats both
                // bits the same: 0x2 & 0x3 = 2, which is non-zero.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flags start as all ones, so this stays true until the first executeBindings
            // clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id returns false so the caller can
        // tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel ViewModel) {
        // Starts observing the new view model as local field 0 and stops observing the previous
        // one; this happens before the field is assigned.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 marks the view model as changed; OR keeps any other pending bit.
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own property callbacks that viewModel changed, then schedules the
        // rebind that applies it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable, so any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel ViewModel, int fieldId) {
        // Only a whole-object change (BR._all) marks the view model dirty. Single-property changes
        // are ignored because executeBindings reads only the view model reference, not its
        // properties.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Returning true lets the base class schedule a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and reset in one locked step, so a change that arrives during binding
            // sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelCopyButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelListFilesButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelProceedButtonClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl4 viewModelListDocumentsButtonClickedAndroidViewViewOnClickListener = null;

        // 0x3 covers both bits. After setViewModel the flags are 0x1, and 0x1 & 0x3 = 1, so
        // listeners are rebuilt; after invalidateAll the flags are 0x2, giving the same path.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model, all five locals stay null, and the buttons below lose
                // their listeners.
                if (viewModel != null) {
                    // read viewModel::copyButtonClicked
                    viewModelCopyButtonClickedAndroidViewViewOnClickListener = (((mViewModelCopyButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelCopyButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelCopyButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::clearLogAndRestartButtonClicked
                    viewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener = (((mViewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::listFilesButtonClicked
                    viewModelListFilesButtonClickedAndroidViewViewOnClickListener = (((mViewModelListFilesButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelListFilesButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelListFilesButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::proceedButtonClicked
                    viewModelProceedButtonClickedAndroidViewViewOnClickListener = (((mViewModelProceedButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelProceedButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelProceedButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::listDocumentsButtonClicked
                    viewModelListDocumentsButtonClickedAndroidViewViewOnClickListener = (((mViewModelListDocumentsButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelListDocumentsButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelListDocumentsButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passing null removes a button's click listener, so buttons do nothing while no view
            // model is bound.
            this.clearLogAndRestartButton.setOnClickListener(viewModelClearLogAndRestartButtonClickedAndroidViewViewOnClickListener);
            this.copyButton.setOnClickListener(viewModelCopyButtonClickedAndroidViewViewOnClickListener);
            this.listDocumentsButton.setOnClickListener(viewModelListDocumentsButtonClickedAndroidViewViewOnClickListener);
            this.listFilesButton.setOnClickListener(viewModelListFilesButtonClickedAndroidViewViewOnClickListener);
            this.proceedButton.setOnClickListener(viewModelProceedButtonClickedAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value;
        /**
         * Returns null for a null value, so a listener is only ever attached while it holds a
         * non-null view model.
         */
        public OnClickListenerImpl setValue(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here because setValue returned this listener only for a non-null
            // view model.
            this.value.copyButtonClicked(arg0);
        }
    }
    /**
     * Same pattern as OnClickListenerImpl, but forwards to clearLogAndRestartButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value;
        public OnClickListenerImpl1 setValue(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.clearLogAndRestartButtonClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to listFilesButtonClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value;
        public OnClickListenerImpl2 setValue(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.listFilesButtonClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to proceedButtonClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value;
        public OnClickListenerImpl3 setValue(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.proceedButtonClicked(arg0);
        }
    }
    /**
     * Same pattern, forwarding clicks to listDocumentsButtonClicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value;
        public OnClickListenerImpl4 setValue(com.drararo.reportproblem.features.clearlogorproceed.ClearLogOrProceedViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.listDocumentsButtonClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
