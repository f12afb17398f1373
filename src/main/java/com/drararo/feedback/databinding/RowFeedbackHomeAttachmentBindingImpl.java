/*
 * Binds one attachment row to a FeedbackHomeAttachmentsRowViewModel: a file type label, a photo
 * loaded from the attachment Uri, and a remove image wired to the model's onRemoveItemClick.
 * Changes are recorded as bits in mDirtyFlags by setViewModel, onChangeViewModel and
 * invalidateAll, and each of these leads to a rebind. executeBindings later takes and clears those
 * bits under the object's lock and updates only the views whose inputs changed.
 */
package com.drararo.feedback.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.feedback.BR;
import com.drararo.feedback.R;

public class RowFeedbackHomeAttachmentBindingImpl extends RowFeedbackHomeAttachmentBinding {

    /**
     * Both stay null because the row has no included layouts and no views found by id alone, so
     * mapBindings locates all four views by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ImageView mboundView2;
    // variables
    private OnClickListenerImpl mViewModelRemoveItemClickAndroidViewViewOnClickListener;

    public RowFeedbackHomeAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * Slots follow the layout's binding indexes: 0 is the root CardView, 1 the photo, 2 the remove
     * image and 3 the file type text. The 1 passed up is the observed-field count, matching local
     * field id 0 used for the view model.
     */
    private RowFeedbackHomeAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (androidx.cardview.widget.CardView) bindings[0]
            );
        // Clearing the tags removes the lookup markers; setRootTag ties this binding to the root
        // view, and invalidateAll queues the first full bind.
        this.fileType.setTag(null);
        this.ivPhoto.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.rowLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns bit 3 instead of OR-ing it in. Bit 3 is part of every mask in executeBindings (0x8 &
     * 0xd, 0x8 & 0x9 and 0x8 & 0xb are all non-zero), so every view is refreshed.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel so that generic callers learn the layout
     * has no such variable; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the observer for local field 0 from the previous model to this one,
     * so later property changes arrive through onFieldChange. Bit 0 is in all three masks, so
     * replacing the model refreshes the label, image and listener.
     */
    public void setViewModel(@Nullable com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all marks the whole model dirty; unrecognised property ids return false and cause no
     * rebind.
     */
    private boolean onChangeViewModel(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.attachmentPath) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.fileTypeTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copying and clearing the flags under the lock means a change that arrives during the view
     * updates sets fresh bits and triggers another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileTypeTitle = null;
        com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel viewModelRemoveItemClickAndroidViewViewOnClickListener = null;
        com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel viewModel = mViewModel;
        android.net.Uri viewModelAttachmentPath = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: a fileTypeTitle change sets 0x4. Because 0x4 & 0xd is non-zero, the title
            // is read. Because 0x4 & 0x9 and 0x4 & 0xb are zero, the listener and image are left
            // alone.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.fileTypeTitle
                    viewModelFileTypeTitle = viewModel.getFileTypeTitle();
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                if (viewModel != null) {
                    // read viewModel::onRemoveItemClick
                    viewModelRemoveItemClickAndroidViewViewOnClickListener = viewModel;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {

                if (viewModel != null) {
                    // read viewModel.attachmentPath
                    viewModelAttachmentPath = viewModel.getAttachmentPath();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fileType, viewModelFileTypeTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null model the path passed is null, and the placeholder drawable is resolved
            // again on every call.
            com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel.loadImage(this.ivPhoto, viewModelAttachmentPath, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPhoto.getContext(), R.drawable.image_placeholder));
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null model clears the listener; otherwise the cached OnClickListenerImpl is
            // pointed at the current model and installed.
            this.mboundView2.setOnClickListener(((viewModelRemoveItemClickAndroidViewViewOnClickListener) == (null)) ? null : ((mViewModelRemoveItemClickAndroidViewViewOnClickListener == null) ? (mViewModelRemoveItemClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelRemoveItemClickAndroidViewViewOnClickListener).setValue(viewModelRemoveItemClickAndroidViewViewOnClickListener));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel value;
        /**
         * Returns null for a null value so the result can go straight to setOnClickListener
         * without leaving a listener that has no model to call.
         */
        public OnClickListenerImpl setValue(com.drararo.feedback.features.feedback.fullscreen.home.FeedbackHomeAttachmentsRowViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRemoveItemClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.attachmentPath
        flag 2 (0x4L): viewModel.fileTypeTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
