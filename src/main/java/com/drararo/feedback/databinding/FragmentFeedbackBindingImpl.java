/*
 * Binds the views of a feedback form to one observable view model and keeps them in sync in both
 * directions. The constructor collects every view from the inflated layout into an indexed array
 * and hands the views to the superclass, then schedules a full pass. Property-change callbacks
 * from the view model each set one bit in a shared dirty mask under a lock. executeBindings
 * snapshots and clears that mask, reads only the properties whose bits are set and writes them to
 * the matching views. Text typed into the four fields flows back through inverse listeners that
 * call the view model's setters, while clicks and text edits reach the view model through small
 * cached listener objects.
 */
package com.drararo.feedback.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drararo.feedback.BR;
import com.drararo.feedback.R;

/**
 * Binding for the feedback fragment's layout. The public view fields it uses, such as
 * acceptCheckBox and submit, belong to the superclass and are filled from the bindings array. The
 * dirty mask declared at the bottom is the one piece of state shared between the change callbacks
 * and executeBindings, and every access to it holds this object's lock.
 */
public class FragmentFeedbackBindingImpl extends FragmentFeedbackBinding {

    /**
     * No layouts are included into this one, so mapBindings is given no included-binding slots.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array for views that have an id but no bound
     * expression. Slots 0 to 16 hold the root and the views with expressions, so these ids take 17
     * to 39. That is why mapBindings is asked for 40 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry is resource id to array slot; the slot number must match the index that the
        // private constructor casts for that view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 17);
        sViewsWithIds.put(R.id.guideline, 18);
        sViewsWithIds.put(R.id.guideline2, 19);
        sViewsWithIds.put(R.id.guideline3, 20);
        sViewsWithIds.put(R.id.guideline4, 21);
        sViewsWithIds.put(R.id.noticeSign, 22);
        sViewsWithIds.put(R.id.noticeHeader, 23);
        sViewsWithIds.put(R.id.summaryFieldLayout, 24);
        sViewsWithIds.put(R.id.descriptionFieldLayout, 25);
        sViewsWithIds.put(R.id.cautionLayout, 26);
        sViewsWithIds.put(R.id.cautionSign, 27);
        sViewsWithIds.put(R.id.cautionText, 28);
        sViewsWithIds.put(R.id.attachmentsHeaderText, 29);
        sViewsWithIds.put(R.id.attachmentsIcon, 30);
        sViewsWithIds.put(R.id.attachmentsText, 31);
        sViewsWithIds.put(R.id.acknowledgementLayout, 32);
        sViewsWithIds.put(R.id.acknowledgementText, 33);
        sViewsWithIds.put(R.id.acceptCheckBoxLayout, 34);
        sViewsWithIds.put(R.id.buttonsLayout, 35);
        sViewsWithIds.put(R.id.feedback_successfully_sent, 36);
        sViewsWithIds.put(R.id.close_dialog, 37);
        sViewsWithIds.put(R.id.snackbarPanel, 38);
        // The progress overlay takes the last slot, 39, so the size passed to mapBindings must
        // stay one above it; a new id entry here needs that count raised and a matching cast in
        // the constructor.
        sViewsWithIds.put(R.id.progressOverlay, 39);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private OnClickListenerImpl2 mViewModelAcceptedClickedAndroidViewViewOnClickListener;
    /**
     * One cached object per click handler. Each is created on the first rebind that has a non-null
     * view model and is afterwards only repointed through setValue, so the views keep receiving
     * the same instance across rebinds.
     */
    private OnClickListenerImpl4 mViewModelAttachFilesButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelNoticeDropDownClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl mViewModelNoticeShowedClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelSubmitButtonClickedAndroidViewViewOnClickListener;
    /**
     * Same caching for the text-change callbacks, which are handed to setTextWatcher together with
     * the matching inverse listener declared below.
     */
    private OnTextChangedImpl mViewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl2 mViewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl3 mViewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener descriptionTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the description EditText changes. It reads the field's current text as a
        // String and passes it to setDescription, which is the view-to-model half of the two-way
        // binding for that field.
        @Override
        public void onChange() {
            // Inverse of viewModel.description
            //         is viewModel.setDescription((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(descriptionFieldEditText);
            // localize variables for thread safety
            // viewModel
            com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel viewModel = mViewModel;
            // mViewModel is copied to a local first so the null check and the setter call use the
            // same reference even if setViewModel replaces it in between; with no view model
            // bound, the typed text is not stored anywhere.
            if (viewModel != null) {
                viewModel.setDescription(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse path for the email field, feeding its text into setEmailAddress whenever the
     * EditText reports a change.
     */
    private androidx.databinding.InverseBindingListener emailAddressTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.emailAddress
            //         is viewModel.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(emailAddressFieldEditText);
            // localize variables for thread safety
            // viewModel
            com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse path for the full name field, feeding its text into setFullName.
     */
    private androidx.databinding.InverseBindingListener fullNameTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fullName
            //         is viewModel.setFullName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(fullNameFieldEditText);
            // localize variables for thread safety
            // viewModel
            com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setFullName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same inverse path for the summary field, feeding its text into setSummary.
     */
    private androidx.databinding.InverseBindingListener summaryTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.summary
            //         is viewModel.setSummary((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(summaryFieldEditText);
            // localize variables for thread safety
            // viewModel
            com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setSummary(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the inflated root and fills a 40-slot array, placing
     * the views with expressions at slots 0 to 16 and the id-only views at the slots listed in
     * sViewsWithIds. The private constructor then consumes that array.
     */
    public FragmentFeedbackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each slot to its view type in the order the superclass constructor expects. The 1
     * passed along is the number of observed objects, which matches the single slot 0 that
     * updateRegistration uses for the view model. A slot that holds a different view type throws
     * ClassCastException here, so slot numbers and casts must change together.
     */
    private FragmentFeedbackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.CheckBox) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[34]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[31]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[35]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[37]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[20]
            , (androidx.constraintlayout.widget.Guideline) bindings[21]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[2]
            , (com.drararo.feedback.common.views.FeedbackProgressOverlay) bindings[39]
            , (android.widget.ScrollView) bindings[17]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[38]
            , (android.widget.TextView) bindings[16]
            , (android.widget.EditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[24]
            );
        // Every view with a bound expression, slots 1 to 16, has its tag reset to null once it is
        // in the array, so the tag is free again after mapping.
        this.acceptCheckBox.setTag(null);
        this.acceptTextView.setTag(null);
        this.attachmentsButton.setTag(null);
        this.attachmentsList.setTag(null);
        this.cancelButon.setTag(null);
        this.descriptionFieldEditText.setTag(null);
        this.emailAddressFieldEditText.setTag(null);
        this.emailAddressFieldLayout.setTag(null);
        this.fullNameFieldEditText.setTag(null);
        this.fullNameFieldLayout.setTag(null);
        this.importantNotice.setTag(null);
        // Slot 0 is the root ConstraintLayout, held in this class's own field rather than passed
        // to the superclass.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.noticeClose.setTag(null);
        this.noticeLayout.setTag(null);
        this.noticetDownArrow.setTag(null);
        this.submit.setTag(null);
        this.summaryFieldEditText.setTag(null);
        // Links this binding to its root view before the first pass is scheduled, so invalidateAll
        // runs on a fully built object.
        setRootTag(root);
        // Replaces the all-ones initial mask with the single full-refresh bit and requests a
        // rebind, so the first executeBindings reads every property and sets every view and
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs. Bit 0x20000 is part of every mask tested in executeBindings, so
        // this one bit forces every read and every write. For example, 0x20000 & 0x20101 is
        // non-zero, so the email text is set even though its own bit 0x100 is clear.
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        // The rebind is scheduled after the lock is released; the mask is already stored by then,
        // so the pass that follows sees it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending work, whether it came from a property change, a new view
        // model or invalidateAll. The read happens under the same lock the writers use.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is recognised. Any other id leaves the binding untouched and returns
        // false, so the caller can tell that the variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object that is not a
            // FeedbackHomeViewModel; null passes the cast and goes through setViewModel like any
            // other value.
            setViewModel((com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel ViewModel) {
        // Registers this binding as an observer of the new view model in local slot 0, replacing
        // the previous registration there. Property changes then arrive through onFieldChange with
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is part of every mask in executeBindings, so swapping the view model
            // refreshes every view and repoints every cached listener.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules the
        // pass that applies the new mask.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so a change reported for any other slot is returned
        // as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a view model property id into that property's dirty bit and returns true so a rebind
     * is scheduled; an unknown id sets nothing and returns false. The bits run from 0x1 for
     * BR._all up to 0x10000 for submitEnabled, and 0x20000 is left for invalidateAll, which gives
     * the 18-bit range tested as 0x3ffff.
     */
    private boolean onChangeViewModel(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets the same bit as a new view model
        // and refreshes everything.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.noticeShowedVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.arrowRotation) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.noticeEllipsize) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.noticeMaxLines) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.fullNameError) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.fullName) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.emailAddressError) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.emailAddress) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == BR.summary) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.description) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == BR.attachmentsListVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == BR.accepted) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == BR.textAcknowledgeColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == BR.cancelEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == BR.submitBackgroundColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == BR.submitEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // Property ids with no view in this layout fall through here, and the binding does no work
        // for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared in one locked step. A property change that arrives while
        // the views are being updated therefore sets a fresh bit for the next pass instead of
        // being wiped by this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at zero, null or false and keep those values when no view model is bound.
        // The write phase still runs, so a missing view model empties the text fields, unchecks
        // the box, sets visibility 0 (View.VISIBLE) and removes the click listeners.
        int viewModelNoticeShowedVisibility = 0;
        int viewModelArrowRotation = 0;
        java.lang.String viewModelFullNameError = null;
        java.lang.String viewModelEmailAddressError = null;
        boolean viewModelAccepted = false;
        int acceptTextColor = 0;
        java.lang.String viewModelSummary = null;
        boolean viewModelCancelEnabled = false;
        int viewModelNoticeMaxLines = 0;
        OnClickListenerImpl1 viewModelSubmitButtonClickedAndroidViewViewOnClickListener = null;
        java.lang.String viewModelEmailAddress = null;
        int viewModelSubmitBackgroundColor = 0;
        java.lang.String viewModelDescription = null;
        java.lang.String viewModelFullName = null;
        boolean viewModelSubmitEnabled = false;
        OnClickListenerImpl viewModelNoticeShowedClickedAndroidViewViewOnClickListener = null;
        OnTextChangedImpl1 viewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        android.text.TextUtils.TruncateAt viewModelNoticeEllipsize = null;
        OnTextChangedImpl viewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnClickListenerImpl2 viewModelAcceptedClickedAndroidViewViewOnClickListener = null;
        com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel viewModel = mViewModel;
        OnTextChangedImpl2 viewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        int viewModelAttachmentsListVisibility = 0;
        OnClickListenerImpl3 viewModelNoticeDropDownClickedAndroidViewViewOnClickListener = null;
        OnTextChangedImpl3 viewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        OnClickListenerImpl4 viewModelAttachFilesButtonClickedAndroidViewViewOnClickListener = null;

        // Skips the whole read phase when none of the 18 known bits is set.
        if ((dirtyFlags & 0x3ffffL) != 0) {

            // 0x20101 is emailAddress's bit 0x100 plus 0x1 for a new view model plus 0x20000 for
            // invalidateAll. After only BR.emailAddress fires, dirtyFlags is 0x100, so this test
            // passes while a block such as 0x20041 for fullName is skipped.
            if ((dirtyFlags & 0x20101L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emailAddress
                    viewModelEmailAddress = viewModel.getEmailAddress();
                }
            }
            if ((dirtyFlags & 0x20081L) != 0) {
                if (viewModel != null) {
                    // read viewModel.emailAddressError
                    viewModelEmailAddressError = viewModel.getEmailAddressError();
                }
            }
            // submitEnabled has the highest property bit, 0x10000, which combined with 0x20000 and
            // 0x1 gives the mask 0x30001.
            if ((dirtyFlags & 0x30001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.submitEnabled
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
            }
            // The listeners depend only on which view model is bound, so they are refreshed only
            // for a new view model or a full invalidate, never for a single property change.
            if ((dirtyFlags & 0x20001L) != 0) {
                if (viewModel != null) {
                    // listener stubs are cached and rebound to the current viewModel
                    viewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    viewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    viewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl2()) : mViewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    viewModelNoticeShowedClickedAndroidViewViewOnClickListener = (((mViewModelNoticeShowedClickedAndroidViewViewOnClickListener == null) ? (mViewModelNoticeShowedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelNoticeShowedClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mViewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl3()) : mViewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(viewModel));
                    viewModelSubmitButtonClickedAndroidViewViewOnClickListener = (((mViewModelSubmitButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelSubmitButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelSubmitButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelAcceptedClickedAndroidViewViewOnClickListener = (((mViewModelAcceptedClickedAndroidViewViewOnClickListener == null) ? (mViewModelAcceptedClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelAcceptedClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelNoticeDropDownClickedAndroidViewViewOnClickListener = (((mViewModelNoticeDropDownClickedAndroidViewViewOnClickListener == null) ? (mViewModelNoticeDropDownClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelNoticeDropDownClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    viewModelAttachFilesButtonClickedAndroidViewViewOnClickListener = (((mViewModelAttachFilesButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelAttachFilesButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl4()) : mViewModelAttachFilesButtonClickedAndroidViewViewOnClickListener).setValue(viewModel));
                }
            }
            // submitBackgroundColor's bit 0x8000 gives the mask 0x28001; the value read here is a
            // color int that the write phase wraps into a drawable.
            if ((dirtyFlags & 0x28001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.submitBackgroundColor
                    viewModelSubmitBackgroundColor = viewModel.getSubmitBackgroundColor();
                }
            }
            if ((dirtyFlags & 0x20401L) != 0) {
                if (viewModel != null) {
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                }
            }
            if ((dirtyFlags & 0x20011L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noticeMaxLines
                    viewModelNoticeMaxLines = viewModel.getNoticeMaxLines();
                }
            }
            // acknowledge color's bit 0x2000 gives 0x22001. The lookup against the root view's
            // context happens here in the read phase, so the write phase only receives the final
            // color int.
            if ((dirtyFlags & 0x22001L) != 0) {
                int viewModelTextAcknowledgeColor = 0;
                if (viewModel != null) {
                    // read viewModel.textAcknowledgeColor
                    viewModelTextAcknowledgeColor = viewModel.getTextAcknowledgeColor();
                }
                // the view model exposes a color resource id
                acceptTextColor = androidx.core.content.ContextCompat.getColor(getRoot().getContext(), viewModelTextAcknowledgeColor);
            }
            if ((dirtyFlags & 0x24001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.cancelEnabled
                    viewModelCancelEnabled = viewModel.getCancelEnabled();
                }
            }
            // arrowRotation's bit 0x4 gives 0x20005; the value read here is applied below only on
            // builds that support rotation.
            if ((dirtyFlags & 0x20005L) != 0) {
                if (viewModel != null) {
                    // read viewModel.arrowRotation
                    viewModelArrowRotation = viewModel.getArrowRotation();
                }
            }
            if ((dirtyFlags & 0x20021L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fullNameError
                    viewModelFullNameError = viewModel.getFullNameError();
                }
            }
            // accepted is read through isAccepted and feeds only the checkbox state below.
            if ((dirtyFlags & 0x21001L) != 0) {
                if (viewModel != null) {
                    // read viewModel.accepted
                    viewModelAccepted = viewModel.isAccepted();
                }
            }
            if ((dirtyFlags & 0x20041L) != 0) {
                if (viewModel != null) {
                    // read viewModel.fullName
                    viewModelFullName = viewModel.getFullName();
                }
            }
            if ((dirtyFlags & 0x20801L) != 0) {
                if (viewModel != null) {
                    // read viewModel.attachmentsListVisibility
                    viewModelAttachmentsListVisibility = viewModel.getAttachmentsListVisibility();
                }
            }
            // The ellipsize mode may be null; TextView takes null as no ellipsis, which is also
            // what a missing view model produces.
            if ((dirtyFlags & 0x20009L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noticeEllipsize
                    viewModelNoticeEllipsize = viewModel.getNoticeEllipsize();
                }
            }
            // The value goes straight to setVisibility, so the view model must return one of
            // View's visibility constants.
            if ((dirtyFlags & 0x20003L) != 0) {
                if (viewModel != null) {
                    // read viewModel.noticeShowedVisibility
                    viewModelNoticeShowedVisibility = viewModel.getNoticeShowedVisibility();
                }
            }
            if ((dirtyFlags & 0x20201L) != 0) {
                if (viewModel != null) {
                    // read viewModel.summary
                    viewModelSummary = viewModel.getSummary();
                }
            }
        }
        // The write phase tests the same masks as the reads, so a view is touched only when its
        // value was just read in this pass.
        if ((dirtyFlags & 0x21001L) != 0) {
            // The adapter changes the box only when its current state differs from the value read,
            // so a click that already toggled the box is not applied a second time.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.acceptCheckBox, viewModelAccepted);
        }
        // When no view model is bound these listener locals are still null, so every click
        // listener and text callback is cleared at once.
        if ((dirtyFlags & 0x20001L) != 0) {
            this.acceptCheckBox.setOnClickListener(viewModelAcceptedClickedAndroidViewViewOnClickListener);
            this.attachmentsButton.setOnClickListener(viewModelAttachFilesButtonClickedAndroidViewViewOnClickListener);
            // setTextWatcher combines the view model's text-changed callback with the inverse
            // listener in one watcher per field; the before- and after-change slots are left null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.descriptionFieldEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(viewModelDescriptionOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailAddressFieldEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(viewModelEmailAddressOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailAddressTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fullNameFieldEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(viewModelFullNameOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fullNameTextAttrChanged);
            this.noticeClose.setOnClickListener(viewModelNoticeShowedClickedAndroidViewViewOnClickListener);
            this.noticetDownArrow.setOnClickListener(viewModelNoticeDropDownClickedAndroidViewViewOnClickListener);
            this.submit.setOnClickListener(viewModelSubmitButtonClickedAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.summaryFieldEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)(viewModelSummaryOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged), (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, summaryTextAttrChanged);
        }
        if ((dirtyFlags & 0x22001L) != 0) {
            this.acceptTextView.setTextColor(acceptTextColor);
        }
        if ((dirtyFlags & 0x20801L) != 0) {
            this.attachmentsList.setVisibility(viewModelAttachmentsListVisibility);
        }
        if ((dirtyFlags & 0x24001L) != 0) {
            this.cancelButon.setEnabled(viewModelCancelEnabled);
        }
        if ((dirtyFlags & 0x20401L) != 0) {
            // The adapter leaves the field alone when its text already matches, so writing back a
            // value that the inverse listener has just stored neither resets the cursor nor starts
            // a loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionFieldEditText, viewModelDescription);
        }
        if ((dirtyFlags & 0x20101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emailAddressFieldEditText, viewModelEmailAddress);
        }
        if ((dirtyFlags & 0x20081L) != 0) {
            // A null error string clears the error shown on the email TextInputLayout.
            this.emailAddressFieldLayout.setError(viewModelEmailAddressError);
        }
        if ((dirtyFlags & 0x20041L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameFieldEditText, viewModelFullName);
        }
        if ((dirtyFlags & 0x20021L) != 0) {
            this.fullNameFieldLayout.setError(viewModelFullNameError);
        }
        if ((dirtyFlags & 0x20009L) != 0) {
            this.importantNotice.setEllipsize(viewModelNoticeEllipsize);
        }
        if ((dirtyFlags & 0x20011L) != 0) {
            this.importantNotice.setMaxLines(viewModelNoticeMaxLines);
        }
        if ((dirtyFlags & 0x20003L) != 0) {
            this.noticeLayout.setVisibility(viewModelNoticeShowedVisibility);
        }
        if ((dirtyFlags & 0x20005L) != 0) {
            // setRotation exists from API level 11, so on older builds the arrow keeps the
            // rotation it has in the layout.
            if (getBuildSdkInt() >= 11) {
                this.noticetDownArrow.setRotation(viewModelArrowRotation);
            }
        }
        if ((dirtyFlags & 0x28001L) != 0) {
            // The color int is wrapped into a ColorDrawable and set as the submit button's
            // background, replacing the drawable it had.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.submit, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelSubmitBackgroundColor));
        }
        if ((dirtyFlags & 0x30001L) != 0) {
            // The enabled state comes from the 0x10000 bit or a full refresh; without a view model
            // it is false and the button is disabled.
            this.submit.setEnabled(viewModelSubmitEnabled);
        }
        if ((dirtyFlags & 0x20201L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.summaryFieldEditText, viewModelSummary);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl3 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model this stub forwards to, assigned through setValue during a rebind.
         */
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        /**
         * Stores the view model and returns this, or null when given null, so assigning the result
         * to a view would install no listener.
         */
        public OnTextChangedImpl3 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        /**
         * Passes every argument unchanged to fullNameOnTextChanged; it needs setValue to have been
         * given a non-null view model first.
         */
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.fullNameOnTextChanged(s, start, before, count); 
        }
    }
    /**
     * Stub behind the notice close view; each click is passed on to noticeShowedClicked on the
     * stored view model.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnClickListenerImpl setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.noticeShowedClicked(arg0); 
        }
    }
    /**
     * Stub behind the summary field's text watcher, passing each change on to
     * summaryOnTextChanged.
     */
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnTextChangedImpl1 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.summaryOnTextChanged(s, start, before, count); 
        }
    }
    /**
     * Stub behind the description field's text watcher, passing each change on to
     * descriptionOnTextChanged.
     */
    public static class OnTextChangedImpl2 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnTextChangedImpl2 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.descriptionOnTextChanged(s, start, before, count); 
        }
    }
    /**
     * Stub behind the submit button; each click is passed on to submitButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnClickListenerImpl1 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.submitButtonClicked(arg0); 
        }
    }
    /**
     * Stub behind the email field's text watcher, passing each change on to
     * emailAddressOnTextChanged.
     */
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnTextChangedImpl setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.emailAddressOnTextChanged(s, start, before, count); 
        }
    }
    /**
     * Stub behind acceptCheckBox; each click is passed on to acceptedClicked, separately from the
     * checked state bound under 0x21001.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnClickListenerImpl2 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.acceptedClicked(arg0); 
        }
    }
    /**
     * Stub behind the notice arrow; each click is passed on to noticeDropDownClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnClickListenerImpl3 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.noticeDropDownClicked(arg0); 
        }
    }
    /**
     * Stub behind the attachments button; each click is passed on to attachFilesButtonClicked.
     */
    public static class OnClickListenerImpl4 implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value;
        public OnClickListenerImpl4 setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.attachFilesButtonClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
