/*
 * Keeps the attachment row's image, type label and remove button in step with its view model
 * through a bitmask of dirty flags. Setting the view model, or a property change reported by it,
 * ORs bits into mDirtyFlags and requests a rebind. executeBindings later takes and clears the mask
 * under the lock, reads only the view-model properties whose bits are set, and writes them into
 * the views. One reusable OnClickListenerImpl forwards clicks on the remove icon to the bound view
 * model.
 */
package com.drararo.reportproblem.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.reportproblem.BR;
import com.drararo.reportproblem.R;

public class RowReportProblemAttachmentBindingImpl extends RowReportProblemAttachmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Registers transparent_bg in slot 4 so that mapBindings puts it at bindings[4], even
        // though no expression binds it.
        sViewsWithIds.put(R.id.transparent_bg, 4);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private RowReportProblemAttachmentBindingImpl.OnClickListenerImpl mViewModelOnRemoveItemClickAndroidViewViewOnClickListener;

    // State
    private long mDirtyFlags = -1L;

    public RowReportProblemAttachmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are allocated, one for each tracked view at indexes 0 to 4, and the private
        // constructor unpacks them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RowReportProblemAttachmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of watched observables: the single view model that setViewModel
        // registers at local field 0. bindings[0] is the root FrameLayout and bindings[4] is the
        // transparent background.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            , (android.view.View) bindings[4]
            );
        // Clears the tags that mapBindings used to locate the views, which leaves the tags free
        // for other uses.
        this.imgvRemoveAttachedFile.setTag(null);
        this.ivPhoto.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.rowLayout.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is never tested alone, but every mask in executeBindings (0xf, 0xd, 0x9,
                // 0xb) includes it, so a full invalidation refreshes every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial 0x8, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only known variable. Any other id returns false, which tells the caller
        // the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel ViewModel) {
        // Registers the new object at local field 0 in place of any earlier registration, so its
        // property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone triggers all three reads in executeBindings, because every read mask
            // contains it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only registered observable, so any other id falls through
                // and reports no change.
                return onChangeViewModel((com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel ViewModel, int fieldId) {
        // BR._all means any property may have changed, so it sets 0x1, as a new view model does,
        // instead of the individual property bits.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means that changes arriving during this
        // pass set fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFileTypeTitle = null;
        com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel viewModel = mViewModel;
        android.net.Uri viewModelAttachmentPath = null;
        com.drararo.reportproblem.databinding.RowReportProblemAttachmentBindingImpl.OnClickListenerImpl viewModelOnRemoveItemClickAndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is 0x8|0x4|0x1, so the title is reread on a full invalidation, a new view
                // model or a fileTypeTitle change. A change to attachmentPath alone sets 0x2, and
                // 0x2 & 0xd is 0, so the title is not reread.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.fileTypeTitle
                        viewModelFileTypeTitle = viewModel.getFileTypeTitle();
                    }
                }
                // 0x9 leaves out both property bits, because the listener depends only on which
                // view model instance is bound.
                if ((dirtyFlags & 0x9L) != 0) {
                    if (viewModel != null) {
                        // read viewModel::onRemoveItemClick
                        viewModelOnRemoveItemClickAndroidViewViewOnClickListener = (((mViewModelOnRemoveItemClickAndroidViewViewOnClickListener == null) ? (mViewModelOnRemoveItemClickAndroidViewViewOnClickListener = new com.drararo.reportproblem.databinding.RowReportProblemAttachmentBindingImpl.OnClickListenerImpl()) : mViewModelOnRemoveItemClickAndroidViewViewOnClickListener).setValue(viewModel));
                    }
                }
                // 0xb is 0x8|0x2|0x1, so the image is reloaded only when the path or the whole
                // view model may have changed.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.attachmentPath
                        viewModelAttachmentPath = viewModel.getAttachmentPath();
                    }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // With a null view model the listener stays null, which clears the remove icon's click
            // listener.
            this.imgvRemoveAttachedFile.setOnClickListener(viewModelOnRemoveItemClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With no view model the path passed is null. The placeholder drawable is fetched and
            // passed on every call.
            com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel.loadImage(this.ivPhoto, viewModelAttachmentPath, androidx.appcompat.content.res.AppCompatResources.getDrawable(ivPhoto.getContext(), R.drawable.image_placeholder));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null title is passed to setText when there is no view model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelFileTypeTitle);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that receives clicks. It is overwritten on each setValue, so one listener
         * instance serves each view model bound in turn.
         */
        private com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel value;
        public OnClickListenerImpl setValue(com.drararo.reportproblem.features.reportproblem.attachmedia.ReportProblemAttachmentsRowViewModel value) {
            this.value = value;
            // Returning null for a null value leads the caller to install no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is non-null here, because executeBindings installs this listener only after
            // setValue received a non-null view model.
            this.value.onRemoveItemClick(arg0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.attachmentPath
        flag 2 (0x4L): viewModel.fileTypeTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
