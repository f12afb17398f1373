/*
 * Keeps the switches, option rows and one divider of the recovery options layout in step with a
 * RecoveryOptionsViewModel. The constructor maps the inflated views into a 19-slot array, stores
 * them and marks everything dirty. setViewModel and the view model's property-change callbacks,
 * arriving through onFieldChange, set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes and clears those bits under the lock, calls only the getters whose bits are set, and
 * pushes the values into the views, wiring four click listeners that forward to the view model.
 */
package com.drararo.androidforwork.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel;

public class FragmentRecoveryOptionsBindingImpl extends FragmentRecoveryOptionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slot in the bindings array; slots 0 to 8 have no entry here, which is
     * why the constructor clears their tags after mapping.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recoveryOptionsLayout, 9);
        sViewsWithIds.put(R.id.policiesEnforcementText, 10);
        sViewsWithIds.put(R.id.optionDivider1, 11);
        sViewsWithIds.put(R.id.firewallVpnText, 12);
        sViewsWithIds.put(R.id.optionDivider2, 13);
        sViewsWithIds.put(R.id.exitLtmText, 14);
        sViewsWithIds.put(R.id.wipeDeviceFactoryResetText, 15);
        sViewsWithIds.put(R.id.optionDivider4, 16);
        sViewsWithIds.put(R.id.snackbarPanel, 17);
        sViewsWithIds.put(R.id.progressOverlay, 18);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * One listener per click handler, created lazily in executeBindings and kept across view model
     * changes; each rebind only points it at the current view model.
     */
    private OnClickListenerImpl mViewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener;

    public FragmentRecoveryOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the size of the bindings array, slots 0 to 18, the highest index read in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private FragmentRecoveryOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the view model, registered as field 0
        // in setViewModel.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[5]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[6]
            , (com.drararo.androidforwork.widget.CustomTextView) bindings[14]
            , (android.widget.LinearLayout) bindings[3]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[4]
            , (com.drararo.androidforwork.widget.CustomTextView) bindings[12]
            , (android.view.View) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
            , (com.drararo.androidforwork.widget.CustomTextView) bindings[10]
            , (com.drararo.androidforwork.common.views.ProgressOverlay) bindings[18]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[8]
            , (com.drararo.androidforwork.widget.CustomTextView) bindings[15]
            );
        // These are the views in slots without an entry in sViewsWithIds; once the views are held,
        // their tags are set to null.
        this.exitLtmLayout.setTag(null);
        this.exitLtmSwitch.setTag(null);
        this.firewallVpnLayout.setTag(null);
        this.firewallVpnSwitch.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.optionDivider3.setTag(null);
        this.policiesEnforcementLayout.setTag(null);
        this.policiesEnforcementSwitch.setTag(null);
        this.wipeDeviceFactoryResetLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, so the first executeBindings pass sees complete state and
        // binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x20 is part of every mask checked in
                // executeBindings (0x21, 0x23, 0x25, 0x29, 0x31), so on its own it forces every
                // getter to be called and every view to be set on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (33 == variableId) {
            setViewModel((com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel ViewModel) {
        // Re-points observed local field 0 at the new view model, so its later property changes
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is in masks 0x21, 0x23, 0x25, 0x29 and 0x31, so swapping the view model
            // refreshes the listeners, all three switches and the LTM visibility.
            mDirtyFlags |= 0x1L;
        }
        // 33 is the viewModel id also checked in setVariable; listeners on this binding learn that
        // its viewModel property changed.
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is observed; any other localFieldId returns false and reports no
                // change.
                return onChangeViewModel((com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel ViewModel, int fieldId) {
        // fieldId 0 sets bit 0x1, the same bit as replacing the view model, so the next pass calls
        // every getter again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 25) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 18) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 17) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside the lock, so a change that arrives while views are
        // being set lands in mDirtyFlags and gets its own pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when the view model is null: the switches become unchecked, the listeners
        // are cleared, and LTM visibility 0, which is View.VISIBLE, shows the LTM row and divider.
        int viewModelLtmVisibility = 0;
        boolean viewModelPoliciesEnabled = false;
        boolean viewModelLtmEnabled = false;
        boolean viewModelFirewallEnabled = false;
        com.drararo.androidforwork.features.recovery.RecoveryOptionsViewModel viewModel = mViewModel;
        OnClickListenerImpl viewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 viewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener = null;
        OnClickListenerImpl3 viewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener = null;

        // 0x3f is the union of all six bits, and the inner checks call only the getters whose bits
        // are set. Example: a policiesEnabled change sets 0x2, which passes only the 0x23 check,
        // so only getPoliciesEnabled is called and only policiesEnforcementSwitch is updated.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                    // Each cached listener is created once; setValue points it at viewModel and
                    // returns it, so the same instance is handed to the view again.
                    if (viewModel != null) {
                        // read viewModel::onWipeDeviceFactoryResetClicked
                        viewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener = (((mViewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onPoliciesEnforcementClicked
                        viewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener = (((mViewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onFirewallEnforcementClicked
                        viewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener = (((mViewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener).setValue(viewModel));
                        // read viewModel::onLtmEnforcementClicked
                        viewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener = (((mViewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener).setValue(viewModel));
                    }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.policiesEnabled
                        viewModelPoliciesEnabled = viewModel.getPoliciesEnabled();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ltmVisibility
                        viewModelLtmVisibility = viewModel.getLtmVisibility();
                    }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.firewallEnabled
                        viewModelFirewallEnabled = viewModel.getFirewallEnabled();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.ltmEnabled
                        viewModelLtmEnabled = viewModel.getLtmEnabled();
                    }
            }
        }
        // With a null view model these calls pass null and clear any earlier listeners.
        if ((dirtyFlags & 0x21L) != 0) {
            this.exitLtmLayout.setOnClickListener(viewModelOnLtmEnforcementClickedAndroidViewViewOnClickListener);
            this.firewallVpnLayout.setOnClickListener(viewModelOnFirewallEnforcementClickedAndroidViewViewOnClickListener);
            this.policiesEnforcementLayout.setOnClickListener(viewModelOnPoliciesEnforcementClickedAndroidViewViewOnClickListener);
            this.wipeDeviceFactoryResetLayout.setOnClickListener(viewModelOnWipeDeviceFactoryResetClickedAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The int from getLtmVisibility goes straight to setVisibility, so it must be
            // View.VISIBLE, INVISIBLE or GONE; the row and optionDivider3 always share it.
            this.exitLtmLayout.setVisibility(viewModelLtmVisibility);
            this.optionDivider3.setVisibility(viewModelLtmVisibility);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The adapter calls setChecked only when the state differs, so a rebind with an
            // unchanged value fires no checked-change callback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.exitLtmSwitch, viewModelLtmEnabled);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firewallVpnSwitch, viewModelFirewallEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.policiesEnforcementSwitch, viewModelPoliciesEnabled);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The view model that clicks are forwarded to; replaced on each rebind through setValue.
         */
        private RecoveryOptionsViewModel value;
        /**
         * Returns null instead of this when value is null, so a caller would install no listener
         * rather than one that fails on click.
         */
        public OnClickListenerImpl setValue(RecoveryOptionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the wipe handler; executeBindings installs this
            // listener only while the view model is non-null.
            value.onWipeDeviceFactoryResetClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl; installed on policiesEnforcementLayout and forwards to
     * onPoliciesEnforcementClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private RecoveryOptionsViewModel value;
        public OnClickListenerImpl1 setValue(RecoveryOptionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onPoliciesEnforcementClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl; installed on firewallVpnLayout and forwards to
     * onFirewallEnforcementClicked.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private RecoveryOptionsViewModel value;
        public OnClickListenerImpl2 setValue(RecoveryOptionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onFirewallEnforcementClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl; installed on exitLtmLayout and forwards to
     * onLtmEnforcementClicked.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private RecoveryOptionsViewModel value;
        public OnClickListenerImpl3 setValue(RecoveryOptionsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            value.onLtmEnforcementClicked(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.policiesEnabled
        flag 2 (0x4L): viewModel.firewallEnabled
        flag 3 (0x8L): viewModel.ltmVisibility
        flag 4 (0x10L): viewModel.ltmEnabled
        flag 5 (0x20L): null
    flag mapping end*/
}
