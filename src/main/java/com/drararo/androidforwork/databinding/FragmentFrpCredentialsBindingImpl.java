/*
 * Turns FrpCredentialsViewModel state into view updates and routes edits and clicks back to it.
 * Every change records a bit in mDirtyFlags: setViewModel and the view model's property
 * notifications (which arrive through onFieldChange) set bits and request a rebind.
 * executeBindings later takes and clears those bits under a lock and updates only the views whose
 * bits are set. Each field sends edits back two ways: an inverse listener writes the new string
 * through setUsername or setPassword, and an OnTextChanged hook forwards the raw change. The four
 * small listener classes are cached and re-pointed at each new view model instead of being
 * recreated.
 */
package com.drararo.androidforwork.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.drararo.androidforwork.BR;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.features.recovery.FrpCredentialsViewModel;

/**
 * Binds FrpCredentialsViewModel to the credentials layout (written by hand in the style of the
 * generated siblings): both fields two-way with their text hooks, their errors, the verify
 * button's colour, and the two buttons' clicks.
 * Dirty bits: 0x1 view model, 0x2 username, 0x4 password, 0x8 usernameError, 0x10 passwordError,
 * 0x20 verifyBackgroundColor, 0x40 full rebind.
 */
public class FragmentFrpCredentialsBindingImpl extends FragmentFrpCredentialsBinding {

    /**
     * Null because the layout includes no other bound layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are the views with expressions, found by tag; 7 and 8 are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.snackbarPanel, 7);
        sViewsWithIds.put(R.id.progressOverlay, 8);
    }
    /**
     * The RelativeLayout root, held in slot 0 of the mapped views. Only its tag is touched here.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Cached listener instances. They are created on the first bind that has a view model and
     * re-pointed by setValue on later binds.
     */
    private OnClickListenerImpl mViewModelOnCancelButtonClickedAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnVerifyButtonClickedAndroidViewViewOnClickListener;
    private OnTextChangedImpl mViewModelOnUsernameFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    private OnTextChangedImpl1 mViewModelOnPasswordFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    /**
     * Runs on every edit of the username field once setTextWatcher installs it. Edits made while
     * no view model is set are dropped, not queued.
     */
    private androidx.databinding.InverseBindingListener usernameFieldEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username
            String callbackArg_0 = TextViewBindingAdapter.getTextString(usernameFieldEditText);
            FrpCredentialsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setUsername(callbackArg_0);
            }
        }
    };
    /**
     * Same as the username listener, but writes through setPassword.
     */
    private androidx.databinding.InverseBindingListener passwordFieldEditTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordFieldEditText);
            FrpCredentialsViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPassword(callbackArg_0);
            }
        }
    };

    /**
     * Bit set of pending updates, read and written only inside synchronized(this). The constructor
     * replaces this starting value with 0x40 through invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public FragmentFrpCredentialsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root once and fills nine slots, with slot 0 holding the root itself,
        // before the private constructor picks them apart.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentFrpCredentialsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed objects: only the view model, at local field 0. Slots map
        // as 1 usernameFieldLayout, 2 usernameFieldEditText, 3 passwordFieldLayout, 4
        // passwordFieldEditText, 5 cancelButton, 6 verifyButton.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (com.drararo.androidforwork.common.views.ProgressOverlay) bindings[8]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[1]
            , (android.widget.Button) bindings[6]
            );
        // The tags only served to locate these views during mapping, so they are cleared once the
        // references are held.
        this.cancelButton.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.passwordFieldEditText.setTag(null);
        this.passwordFieldLayout.setTag(null);
        this.usernameFieldEditText.setTag(null);
        this.usernameFieldLayout.setTag(null);
        this.verifyButton.setTag(null);
        // setRootTag attaches this binding to root so the runtime can find it again from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings performs a full bind, even before
        // any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full rebind because every mask in executeBindings
                // includes it, so any other pending bits can be overwritten.
                mDirtyFlags = 0x40L;
        }
        // requestRebind schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false and changes nothing,
        // and a value of the wrong type fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((FrpCredentialsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable FrpCredentialsViewModel ViewModel) {
        // Registers the new object at local field 0 and drops the registration on any previous
        // view model, so property changes reach onFieldChange. A null argument just unregisters.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 alone makes the next bind re-read every property, since each mask in
            // executeBindings includes it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its viewModel variable changed, then schedules
        // the rebind.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registration, so any other id is ignored and reported as no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FrpCredentialsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FrpCredentialsViewModel ViewModel, int fieldId) {
        long flag;
        // BR._all means the whole object changed, and it maps to 0x1, which re-reads every
        // property. For example, notifyPropertyChanged(BR.password) sets only 0x4. On the next
        // bind only the 0x7f and 0x45 masks match, so just the password text is set.
        if (fieldId == BR._all) {
            flag = 0x1L;
        } else if (fieldId == BR.username) {
            flag = 0x2L;
        } else if (fieldId == BR.password) {
            flag = 0x4L;
        } else if (fieldId == BR.usernameError) {
            flag = 0x8L;
        } else if (fieldId == BR.passwordError) {
            flag = 0x10L;
        } else if (fieldId == BR.verifyBackgroundColor) {
            flag = 0x20L;
        } else {
            // Properties the layout does not use return false, so they trigger no rebind.
            return false;
        }
        synchronized(this) {
                mDirtyFlags |= flag;
        }
        // Returning true tells the runtime the binding is now dirty and needs a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared in one locked step, so a change that arrives during
            // this pass sets fresh bits and is handled by the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FrpCredentialsViewModel viewModel = mViewModel;
        String viewModelUsername = null;
        String viewModelPassword = null;
        String viewModelUsernameError = null;
        String viewModelPasswordError = null;
        // With no view model every value stays at these defaults, so the texts and errors are set
        // to null and the click listeners are removed.
        int viewModelVerifyBackgroundColor = 0;
        OnClickListenerImpl cancelListener = null;
        OnClickListenerImpl1 verifyListener = null;
        OnTextChangedImpl usernameTextChanged = null;
        OnTextChangedImpl1 passwordTextChanged = null;

        // 0x7f covers all seven bits. Each inner mask is one property bit plus 0x1 and 0x40,
        // because a new view model or a full rebind must refresh everything.
        if ((dirtyFlags & 0x7fL) != 0) {
            if (viewModel != null) {
                if ((dirtyFlags & 0x43L) != 0) {
                    viewModelUsername = viewModel.getUsername();
                }
                if ((dirtyFlags & 0x45L) != 0) {
                    viewModelPassword = viewModel.getPassword();
                }
                if ((dirtyFlags & 0x49L) != 0) {
                    viewModelUsernameError = viewModel.getUsernameError();
                }
                if ((dirtyFlags & 0x51L) != 0) {
                    viewModelPasswordError = viewModel.getPasswordError();
                }
                if ((dirtyFlags & 0x61L) != 0) {
                    viewModelVerifyBackgroundColor = viewModel.getVerifyBackgroundColor();
                }
            }
            // Listeners depend only on which view model is bound, so they are re-pointed only on
            // 0x1 or 0x40, not on property changes.
            if ((dirtyFlags & 0x41L) != 0 && viewModel != null) {
                cancelListener = (mViewModelOnCancelButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnCancelButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnCancelButtonClickedAndroidViewViewOnClickListener;
                cancelListener = cancelListener.setValue(viewModel);
                verifyListener = (mViewModelOnVerifyButtonClickedAndroidViewViewOnClickListener == null) ? (mViewModelOnVerifyButtonClickedAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnVerifyButtonClickedAndroidViewViewOnClickListener;
                verifyListener = verifyListener.setValue(viewModel);
                usernameTextChanged = (mViewModelOnUsernameFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnUsernameFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mViewModelOnUsernameFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
                usernameTextChanged = usernameTextChanged.setValue(viewModel);
                passwordTextChanged = (mViewModelOnPasswordFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mViewModelOnPasswordFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mViewModelOnPasswordFieldTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
                passwordTextChanged = passwordTextChanged.setValue(viewModel);
            }
        }
        // Text first, then the watchers, so setting the text from the view model does not count as
        // an edit.
        if ((dirtyFlags & 0x43L) != 0) {
            // TextViewBindingAdapter.setText leaves the field untouched when its text already
            // matches. This stops a value the inverse listener just wrote from being pushed back
            // into the field.
            TextViewBindingAdapter.setText(this.usernameFieldEditText, viewModelUsername);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.passwordFieldEditText, viewModelPassword);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.cancelButton.setOnClickListener(cancelListener);
            this.verifyButton.setOnClickListener(verifyListener);
            // setTextWatcher replaces any watcher added on an earlier bind. It forwards each
            // change to the OnTextChanged hook and then to the inverse listener. With a null hook,
            // only the inverse listener remains.
            TextViewBindingAdapter.setTextWatcher(this.usernameFieldEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)usernameTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, usernameFieldEditTextandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.passwordFieldEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)passwordTextChanged, (TextViewBindingAdapter.AfterTextChanged)null, passwordFieldEditTextandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            // A null error clears the message the layout shows.
            this.usernameFieldLayout.setError(viewModelUsernameError);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.passwordFieldLayout.setError(viewModelPasswordError);
        }
        // 0 is treated as no colour, and then the button keeps whatever tint it already had. The
        // resource id is resolved through the root view's Context.
        if ((dirtyFlags & 0x61L) != 0 && viewModelVerifyBackgroundColor != 0) {
            // The view model exposes a colour resource id.
            ViewCompat.setBackgroundTintList(this.verifyButton, ColorStateList.valueOf(
                ContextCompat.getColor(getRoot().getContext(), viewModelVerifyBackgroundColor)));
        }
    }

    /**
     * Each listener holds one view model. setValue returns null for a null value, and onClick
     * passes the clicked view to onCancelButtonClicked.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private FrpCredentialsViewModel value;
        public OnClickListenerImpl setValue(FrpCredentialsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.onCancelButtonClicked(arg0);
        }
    }
    /**
     * Same shape as OnClickListenerImpl, but clicks go to onVerifyButtonClicked.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private FrpCredentialsViewModel value;
        public OnClickListenerImpl1 setValue(FrpCredentialsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0){
            this.value.onVerifyButtonClicked(arg0);
        }
    }
    /**
     * Forwards each username text change, with its start, before and count values, to
     * onUsernameFieldTextChanged.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        private FrpCredentialsViewModel value;
        public OnTextChangedImpl setValue(FrpCredentialsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onUsernameFieldTextChanged(s, start, before, count);
        }
    }
    /**
     * Same as OnTextChangedImpl, but password changes go to onPasswordFieldTextChanged.
     */
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged{
        private FrpCredentialsViewModel value;
        public OnTextChangedImpl1 setValue(FrpCredentialsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count){
            this.value.onPasswordFieldTextChanged(s, start, before, count);
        }
    }
}
