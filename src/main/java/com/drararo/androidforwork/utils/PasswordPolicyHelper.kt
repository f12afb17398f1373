package com.drararo.androidforwork.utils

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.drararo.androidforwork.AfwDeviceAdminReceiver
import com.drararo.androidforwork.api.LogToServer
import com.drararo.androidforwork.models.PasswordConf

/**
 * Applies the server's password policy to DevicePolicyManager. A null field leaves that policy
 * as it is; a policy the platform refuses is reported and the others are still applied.
 */
object PasswordPolicyHelper {

    @JvmStatic
    @Suppress("DEPRECATION")
    fun applyPolicies(context: Context, conf: PasswordConf, logToServer: LogToServer) {
        val dpm = context.getSystemService(DevicePolicyManager::class.java)!!
        val admin = AfwDeviceAdminReceiver.getComponentName(context)
        fun apply(name: String, value: Any?, block: () -> Unit) {
            if (value == null) return
            try {
                block()
            } catch (e: Exception) {
                logToServer.error("failed to set password policy $name: $value, ${e.message}", listOf("password"))
            }
        }
        // The quality goes first: the minimums below are only kept for a quality that uses them.
        apply("quality", conf.quality) { dpm.setPasswordQuality(admin, conf.quality!!) }
        apply("complexity", conf.complexity) { if (MiscUtils.isAtLeastS()) dpm.setRequiredPasswordComplexity(conf.complexity!!) }
        apply("min_length", conf.minLength) { dpm.setPasswordMinimumLength(admin, conf.minLength!!) }
        apply("min_letters", conf.minLetters) { dpm.setPasswordMinimumLetters(admin, conf.minLetters!!) }
        apply("min_lowercase_letters", conf.minLowercaseLetters) { dpm.setPasswordMinimumLowerCase(admin, conf.minLowercaseLetters!!) }
        apply("min_uppercase", conf.minUppercase) { dpm.setPasswordMinimumUpperCase(admin, conf.minUppercase!!) }
        apply("min_nonletters", conf.minNonletters) { dpm.setPasswordMinimumNonLetter(admin, conf.minNonletters!!) }
        apply("min_numeric", conf.minNumeric) { dpm.setPasswordMinimumNumeric(admin, conf.minNumeric!!) }
        apply("min_symbols", conf.minSymbols) { dpm.setPasswordMinimumSymbols(admin, conf.minSymbols!!) }
        apply("history_length", conf.historyLength) { dpm.setPasswordHistoryLength(admin, conf.historyLength!!) }
        apply("expiration_timeout", conf.expirationTimeout) { dpm.setPasswordExpirationTimeout(admin, conf.expirationTimeout!!) }
    }
}
