/*
 * Turns a notification action into a local dismiss or a call to the server. onReceive checks the
 * action and the request id, waits for the keyguard to be dismissed when the screen is locked, and
 * then calls doAction. doAction keeps the broadcast alive with goAsync until the Retrofit callback
 * has run. Every outcome is shown to the user as a toast.
 */
package com.drararo.androidforwork.receivers

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.drararo.androidforwork.AuthRequestHelper
import com.drararo.androidforwork.R
import com.drararo.androidforwork.activities.AuthRequestActivity
import com.drararo.androidforwork.api.RetrofitApiClient
import com.drararo.androidforwork.models.AuthRequest
import com.drararo.androidforwork.models.AuthResponse
import dagger.android.AndroidInjection
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

/**
 * Handles the approve, deny and dismiss actions of an auth request notification.
 * Approve and deny are sent to the server.
 */
class AuthRequestReceiver : BroadcastReceiver() {
    @Inject
    internal lateinit var retrofitApiClient: RetrofitApiClient

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        Timber.i("AuthRequestBroadcastReceiver: action: %s", intent.action)
        val action = intent.action
        if (!action.isNullOrEmpty()) {
            // -1 marks a missing extra, so a request id of -1 is never handled.
            val requestId = intent.getIntExtra(REQUEST_ID_EXTRA, -1)
            if (requestId == -1) {
                Timber.e("requestId is not provided")
                return
            }
            if (action == DISMISS_ACTION) {
                AuthRequestHelper.dismissAuthRequestNotification(context, requestId, true)
                return
            }
            // Any action other than APPROVE_ACTION is sent as DENY, including DENY_ACTION and
            // unknown strings.
            val authAction = if (action == APPROVE_ACTION)
                AuthRequest.Action.APPROVE else AuthRequest.Action.DENY
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            // When the device is locked, the request is sent only after the user dismisses the
            // keyguard over the AuthRequestActivity found for this id. If no such activity exists,
            // or the dismissal does not succeed, nothing is sent.
            if (keyguardManager.isKeyguardLocked) {
                val activity = AuthRequestActivity.findActivity(requestId)
                activity?.let {
                    keyguardManager.requestDismissKeyguard(it, object : KeyguardManager.KeyguardDismissCallback() {
                        override fun onDismissSucceeded() {
                            super.onDismissSucceeded()
                            doAction(context, requestId, authAction)
                        }
                    })
                }
            } else {
                doAction(context, requestId, authAction)
            }
        } else {
            Timber.e("action is null or empty")
        }
    }

    private fun doAction(context: Context, requestId: Int, authAction: AuthRequest.Action) {
        // goAsync lets the receiver outlive onReceive while the network call runs. Every callback
        // path must call finish on the returned PendingResult.
        val pendingResult = goAsync()
        // The notification is removed and a processing toast is shown before the request is sent,
        // so the user sees progress while the server answers.
        AuthRequestHelper.dismissAuthRequestNotification(context, requestId, true)
        Toast.makeText(context, context.getString(R.string.auth_request_processing), Toast.LENGTH_LONG).show()
        val apiService = retrofitApiClient.restApiService
        val authRequest = AuthRequest(requestId, authAction)
        apiService.authRequest(authRequest).enqueue(object : Callback<AuthResponse> {
            override fun onResponse(call: Call<AuthResponse>, response: Response<AuthResponse>) {
                try {
                    val authResponse = response.body()
                    // A null body, as Retrofit returns for a non-2xx status, is reported as an
                    // empty response. The return still runs the finally block, so the pending
                    // result is finished.
                    if (authResponse == null) {
                        showApiError(context, "Received empty server response")
                        return
                    }
                    if (authResponse.success) {
                        var string = if (authAction == AuthRequest.Action.APPROVE)
                            context.getString(R.string.auth_request_approved)
                            else context.getString(R.string.auth_request_denied)

                        Toast.makeText(context, string, Toast.LENGTH_LONG).show()
                    } else {
                        val errorMessage: String
                        // Codes 20 and 21 have their own string resources. Any other code is shown
                        // raw, for example code 7 gives "Unknown error, code: 7".
                        when (authResponse.errorCode) {
                            20 -> errorMessage = context.getString(R.string.auth_request_error_code_20)
                            21 -> errorMessage = context.getString(R.string.auth_request_error_code_21)
                            else -> errorMessage = "Unknown error, code: " + authResponse.errorCode
                        }
                        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
                    }
                } finally {
                    try {
                        // finish throws IllegalStateException if the pending result was already
                        // finished. The exception is swallowed so the callback does not crash.
                        pendingResult.finish()
                    } catch (ignored: IllegalStateException) {
                        // Ignore illegal state of the pending result
                    }

                }
            }

            // Transport failures end up here. The throwable's message, or a fallback text when it
            // is null, is shown before the pending result is finished.
            override fun onFailure(call: Call<AuthResponse>, throwable: Throwable) {
                showApiError(context, throwable.message ?: "Unknown API error")
                try {
                    pendingResult.finish()
                } catch (ignored: IllegalStateException) {
                    // Ignore illegal state of the pending result
                }

            }
        })
    }

    private fun showApiError(context: Context, errorMessage: String) {
        // The server-error resource is a format string, and the detail message fills its first
        // argument.
        val errorMessageFormat = context.getString(R.string.api_internal_server_error)
        val errorMessageFull = String.format(errorMessageFormat, errorMessage)
        Toast.makeText(context, errorMessageFull, Toast.LENGTH_LONG).show()
    }

    companion object {
        const val APPROVE_ACTION = "com.drararo.androidforwork.APPROVE"
        const val DENY_ACTION = "com.drararo.androidforwork.DENY"
        /**
         * Holds the same string as AuthPinReceiver.DISMISS_ACTION.
         */
        const val DISMISS_ACTION = "com.drararo.androidforwork.DISMISS"

        /**
         * Of these extra keys, only REQUEST_ID_EXTRA is read in this receiver.
         */
        const val REQUEST_ID_EXTRA = "requestId"
        const val APP_EXTRA = "app"
        const val EXPIRES_EXTRA = "expires"
        const val LOGO_EXTRA = "logo"
        const val NOTIFICATION_EXTRA = "notification"
        const val PIN_EXTRA = "pin"
    }
}
