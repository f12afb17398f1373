/*
 * Concrete data binding for the account admins screen. The public constructor has mapBindings walk
 * the inflated tree into a six-slot array, slot 0 being the root and slots 1 to 5 the views listed
 * in sViewsWithIds, and passes them to the superclass fields. Pending work is tracked in the bit
 * mask mDirtyFlags, guarded by synchronizing on this. invalidateAll and view-model change
 * callbacks set bits, hasPendingBindings reports any set bit, and executeBindings clears them all
 * without writing any view property.
 */
package com.drararo.androidforwork.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.R;

public class FragmentAccountAdminsBindingImpl extends FragmentAccountAdminsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array from mapBindings; these indexes must match
        // the casts in the private constructor, e.g. R.id.progressOverlay goes to 5 and
        // bindings[5] is cast to ProgressOverlay.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_account_admins, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.rv_account_admins, 3);
        sViewsWithIds.put(R.id.snackBarLayout, 4);
        sViewsWithIds.put(R.id.progressOverlay, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAccountAdminsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 6 is the array size: the root at index 0 plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentAccountAdminsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the view model, local field id 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.drararo.androidforwork.common.views.ProgressOverlay) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag left on the root LinearLayout; setRootTag then attaches this binding to
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are replaced by flag 1 before a
                // rebind is requested.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 33 is the generated variable id of viewModel
        if (33 == variableId) {
            setViewModel((com.drararo.androidforwork.features.accountadmins.AccountAdminsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.androidforwork.features.accountadmins.AccountAdminsViewModel ViewModel) {
        mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.drararo.androidforwork.features.accountadmins.AccountAdminsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.androidforwork.features.accountadmins.AccountAdminsViewModel ViewModel, int fieldId) {
        // field id 0 stands for a change of all properties
        if (fieldId == 0) {
            synchronized(this) {
                    // Marks flag 0 (viewModel) so hasPendingBindings reports true until
                    // executeBindings runs; returning true tells the caller a rebind is needed.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll runs after this initializer
     * and replaces the value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
