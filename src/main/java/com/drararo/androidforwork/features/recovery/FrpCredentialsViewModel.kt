/*
 * Backs the credential-check screen through data binding: text callbacks copy input into the saved
 * model state, mark the field as edited and notify bound properties so that error text and the
 * verify colour are recomputed. Those values are getters derived on each read, not stored, so
 * every state change must be followed by notifyPropertyChanged. Styles, keyboard hiding and
 * navigation reach the view as single-event LiveData. Verify compares the username and a SHA-256
 * hash of the password plus a fixed suffix with the stored credentials.
 */
package com.drararo.androidforwork.features.recovery

import android.os.Handler
import android.view.View
import androidx.databinding.Bindable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.drararo.androidforwork.BR
import com.drararo.androidforwork.R
import com.drararo.androidforwork.common.resources.AndroidResourceProvider
import com.drararo.androidforwork.common.resources.AndroidResourceProviderReal
import com.drararo.androidforwork.common.utilities.Anonymizer
import com.drararo.androidforwork.common.utilities.toSingleEvent
import com.drararo.androidforwork.common.viewmodels.BaseDisplayViewModel

open class FrpCredentialsViewModel(
    state: SavedStateHandle
) : BaseDisplayViewModel<FrpCredentialsModelState>(state) {

    companion object {
        // Appended to the entered password before hashing
        const private val PASSWORD_SUFFIX = "PASSWORD_SUFFIX_PLACEHOLDER"
    }

    /**
     * Set only in inject(), so reading usernameError, passwordError, verifyBackgroundColor or
     * allowVerify before inject() throws UninitializedPropertyAccessException.
     */
    protected lateinit var resources: AndroidResourceProvider

    private val hideKeyBoardLiveData = MutableLiveData<Boolean>()
    /**
     * The view observes the wrapped stream, while only this class writes the backing
     * MutableLiveData.
     */
    val hideKeyBoardSingleEvent: LiveData<Boolean> = hideKeyBoardLiveData.toSingleEvent()

    private val usernameErrorTextAppearanceLiveData = MutableLiveData<Int>()
    val usernameErrorTextAppearanceSingleEvent: LiveData<Int> = usernameErrorTextAppearanceLiveData.toSingleEvent()

    private val passwordErrorTextAppearanceLiveData = MutableLiveData<Int>()
    val passwordErrorTextAppearanceSingleEvent: LiveData<Int> = passwordErrorTextAppearanceLiveData.toSingleEvent()

    private val loadRecoveryOptionsFragmentLiveData = MutableLiveData<FrpCredentials>()
    val loadRecoveryOptionsFragmentSingleEvent: LiveData<FrpCredentials>  = loadRecoveryOptionsFragmentLiveData.toSingleEvent()

    override fun inject() {
        resources = AndroidResourceProviderReal()
    }

    /**
     * Writes go straight to modelState and notify no binding, so callers such as clearUsername
     * notify BR.username themselves.
     */
    var username: String
        @Bindable get() = modelState.username
        set(value) {
            modelState.username = value
        }

    var password: String
        @Bindable get() = modelState.password
        set(value) {
            modelState.password = value
        }

    /**
     * Verify is enabled only when both fields are non-empty and neither error getter returns text;
     * an untouched empty username shows no error but still blocks verify.
     */
    fun allowVerify(): Boolean {
        return username.isNotEmpty() && password.isNotEmpty() && usernameError.isEmpty() && passwordError.isEmpty()
    }

    @get:Bindable
    val verifyBackgroundColor: Int
        get() = if (allowVerify()){
            R.color.credentials_verify_button_active
        }else {
            R.color.credentials_verify_button_inactive
        }

    /**
     * An empty field counts as an error only once it has been edited, so a fresh screen shows no
     * message, while the length check always applies. A name one character over the resource limit
     * gets the too-long text; an edited empty name gets the mandatory text.
     */
    @get:Bindable
    val usernameError: String
        get(){
            val lengthLimit = resources.getInteger(R.integer.credentials_length_limit)
            return if (modelState.isUsernameChanged && username.isEmpty()) {
                resources.getString(R.string.credentials_username_is_mandatory)
            } else if (username.length > lengthLimit) {
                resources.getString(R.string.credentials_username_is_too_long)
            } else {
                ""
            }
        }

    @get:Bindable
    val passwordError: String
        get(){
            val lengthLimit = resources.getInteger(R.integer.credentials_length_limit)
            return if (modelState.isPasswordChanged && password.isEmpty()) {
                resources.getString(R.string.credentials_password_is_mandatory)
            } else if (password.length > lengthLimit) {
                resources.getString(R.string.credentials_password_is_too_long)
            }else {
                ""
            }
        }

    /**
     * An edited field gets the valid or the error style. An unedited field gets the initial style
     * only while it is empty; otherwise no style event is sent.
     */
    private fun setUsernameHintTextAppearance(){
        if(modelState.isUsernameChanged){
            if(usernameError.isEmpty()){
                setUsernameErrorTextAppearance(R.style.CredentialsFieldValidAppearance)
            }else{
                setUsernameErrorTextAppearance(R.style.CredentialsFieldErrorAppearance)
            }
        }else{
            if(username.isEmpty()){
                setUsernameErrorTextAppearance(R.style.CredentialsFieldInitialAppearance)
            }
        }
    }

    private fun setPasswordHintTextAppearance(){
        if(modelState.isPasswordChanged){
            if(passwordError.isEmpty()){
                setPasswordErrorTextAppearance(R.style.CredentialsFieldValidAppearance)
            }else{
                setPasswordErrorTextAppearance(R.style.CredentialsFieldErrorAppearance)
            }
        }else{
            if(password.isEmpty()){
                setPasswordErrorTextAppearance(R.style.CredentialsFieldInitialAppearance)
            }
        }
    }

    /**
     * Both fields are re-evaluated because the verify colour depends on both. start, before and
     * count are ignored, and only the full text s is used.
     */
    fun onUsernameFieldTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.isUsernameChanged = true
        modelState.username = s.toString()
        notifyPropertyChanged(BR.usernameError)
        notifyPropertyChanged(BR.passwordError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setUsernameHintTextAppearance()
        setPasswordHintTextAppearance()
    }

    fun onPasswordFieldTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        modelState.isPasswordChanged = true
        modelState.password = s.toString()
        notifyPropertyChanged(BR.usernameError)
        notifyPropertyChanged(BR.passwordError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setUsernameHintTextAppearance()
        setPasswordHintTextAppearance()
    }

    fun onCancelButtonClicked(view: View) {
        cancel()
    }

    /**
     * Does nothing unless allowVerify() passes. The username must match exactly and the hash of
     * password plus PASSWORD_SUFFIX must equal the stored hash; otherwise a snackbar is shown and
     * the screen closes after 2000 ms.
     */
    fun onVerifyButtonClicked(view: View) {
        if(allowVerify()) {
            notifyPropertyChanged(BR.usernameError)
            notifyPropertyChanged(BR.passwordError)
            notifyPropertyChanged(BR.verifyBackgroundColor)
            hideKeyboard()
            val passwordHash = Anonymizer.sha256Hash(modelState.password + PASSWORD_SUFFIX)
            if(modelState.username == modelState.storedfrpCredentials.username && passwordHash == modelState.storedfrpCredentials.passwordHash){
                loadRecoveryOptionsFragment()
            }else{
                showSnackbar(resources.getString(R.string.credentials_are_invalid))
                // Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                Handler().postDelayed({ close() }, 2000)
            }

        }
    }

    private fun cancel(){
        close()
    }

    /**
     * Refreshes only the username's bindings and style without marking it edited, so an empty
     * field stays free of errors.
     */
    fun updateUsernameState(){
        notifyPropertyChanged(BR.usernameError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setUsernameHintTextAppearance()
    }

    fun updatePasswordState(){
        notifyPropertyChanged(BR.passwordError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setPasswordHintTextAppearance()
    }

    /**
     * The edited flag is reset first, so the emptied field gets the initial style and no mandatory
     * error.
     */
    fun clearUsername(){
        modelState.isUsernameChanged = false
        username = ""
        notifyPropertyChanged(BR.username)
        notifyPropertyChanged(BR.usernameError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setUsernameHintTextAppearance()
    }

    fun clearPassword(){
        modelState.isPasswordChanged = false
        password = ""
        notifyPropertyChanged(BR.password)
        notifyPropertyChanged(BR.passwordError)
        notifyPropertyChanged(BR.verifyBackgroundColor)
        setPasswordHintTextAppearance()
    }

    private fun hideKeyboard(){
        hideKeyBoardLiveData.value = true
    }

    private fun setUsernameErrorTextAppearance(value: Int){
        usernameErrorTextAppearanceLiveData.value = value
    }

    private fun setPasswordErrorTextAppearance(value: Int){
        passwordErrorTextAppearanceLiveData.value = value
    }

    /**
     * Emits the typed username and plain password, not the stored hash.
     */
    private fun loadRecoveryOptionsFragment(){
        loadRecoveryOptionsFragmentLiveData.value = FrpCredentials(username, password)
    }
}
