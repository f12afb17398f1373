package com.drararo.androidforwork.utils

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.ConfManager
import com.drararo.androidforwork.api.LogToServer
import com.google.gson.JsonParser
import java.security.SecureRandom
import timber.log.Timber

/**
 * The password reset token: made once, registered with DevicePolicyManager and sent (encrypted)
 * to the server, which can later send a new password through FCM ("reset_password"). The result
 * of a reset is kept in device-protected storage until it is reported.
 */
object PasswordResetUtils {

    private const val PREFS = "password_reset"
    private const val KEY_RESULT = "result"
    private const val SECRET_KEY = "RESET_TOKEN_KEY_PLACEHOLDER_32CH"

    @JvmStatic
    fun getOrCreatePasswordResetToken(context: Context, confManager: ConfManager): ByteArray? {
        confManager.resetPasswordToken?.let { return it }
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AfwDeviceAdminReceiver.getComponentName(context)
        return try {
            val token = ByteArray(32).also { SecureRandom().nextBytes(it) }
            if (dpm.setResetPasswordToken(admin, token)) {
                confManager.setResetPasswordToken(token)
                token
            } else {
                null
            }
        } catch (e: SecurityException) {
            Timber.e(e)
            null
        }
    }

    @JvmStatic
    fun encryptPasswordResetToken(token: ByteArray): String = AesEncryption.encrypt(token, SECRET_KEY)

    /** data is the FCM payload: {"password": "..."}. */
    @JvmStatic
    fun onResetPasswordGcmReceived(context: Context, data: String?) {
        val result = try {
            val password = JsonParser.parseString(data).asJsonObject["password"].asString
            val token = ConfManager.getInstance().resetPasswordToken
            val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
            if (token != null && dpm.resetPasswordWithToken(AfwDeviceAdminReceiver.getComponentName(context), password, token, 0)) {
                "OK"
            } else {
                "password reset failed, token ${if (token == null) "missing" else "refused"}"
            }
        } catch (e: Exception) {
            "password reset failed: ${e.message}"
        }
        prefs(context).edit().putString(KEY_RESULT, result).apply()
    }

    @JvmStatic
    fun logPasswordResetResult(context: Context, logToServer: LogToServer) {
        val prefs = prefs(context)
        val result = prefs.getString(KEY_RESULT, null) ?: return
        if (result == "OK") {
            logToServer.info("password reset done", listOf("password"))
        } else {
            logToServer.error(result, listOf("password"))
        }
        prefs.edit().remove(KEY_RESULT).apply()
    }

    private fun prefs(context: Context) =
        context.createDeviceProtectedStorageContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
