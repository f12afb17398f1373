/*
 * Reads and writes app settings in the default SharedPreferences, encrypting the user and account
 * fields with a keystore-backed EncryptionEngine. The constructor calls inject() to bind the store
 * and the engine before any getter can run. Encrypted strings are mirrored as plain text in
 * SharedPreferencesCache.cacheMapStrings, so a cache hit skips both disk and decryption. Setters
 * update the cache first and then save asynchronously with apply(), while clear() empties the
 * string cache and commits synchronously.
 */
package com.drararo.androidforwork.common.preferences

import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.drararo.androidforwork.Application
import com.drararo.feedback.common.utilities.EncryptionEngine
import com.drararo.feedback.common.utilities.EncryptionEngineKeystore

open class SharedPreferencesContainer {

    protected lateinit var sharedPreferences : SharedPreferences
    protected lateinit var encryptionEngine  : EncryptionEngine

    /**
     * inject() is open and runs during construction, so an override executes before the subclass's
     * own property initializers.
     */
    init { inject() }

    open fun inject(){
        // Requires Application.instance to be set before any container is built; otherwise the !!
        // throws.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Application.instance!!.applicationContext)
        encryptionEngine = EncryptionEngineKeystore()
    }

    //region Clearing SP

        fun clear() {
            // Only the string cache is emptied, and commit() blocks until the store on disk is
            // empty.
            SharedPreferencesCache.cacheMapStrings.clear()
            val editor = sharedPreferences.edit()
            editor.clear()
            editor.commit()
        }


    //endregion

    //region SP values

        open fun isTablet(): Boolean {
            // Boolean and int settings go straight to SharedPreferences without using the cache; a
            // missing flag reads as false.
            return sharedPreferences.getBoolean("IsTablet", false)
        }

        open fun setTablet(value: Boolean) {
            sharedPreferences.edit().putBoolean("IsTablet", value).apply()
        }

        open fun getLastVersionName(): String? {
            return sharedPreferences.getString("LastVersionName", "")
        }

        open fun setLastVersionName(value: String?) {
            sharedPreferences.edit().putString("LastVersionName", value).apply()
        }

        open fun getLastVersionCode(): Int {
            // -1 means no version code has been stored yet.
            return sharedPreferences.getInt("LastVersionCode", -1)
        }

        open fun setLastVersionCode(value: Int) {
            sharedPreferences.edit().putInt("LastVersionCode", value).apply()
        }

        open fun getUserFullName(): String? {
            // Checks the cache first, then falls back to reading from disk and decrypting.
            return fetchEncryptedString("UserFullName", "")
        }

        open fun setUserFullName(value: String?) {
            storeEncryptedString("UserFullName", value)
        }

        open fun getUserEmail(): String? {
            return fetchEncryptedString("UserEmail", "")
        }

        open fun setUserEmail(value: String?) {
            storeEncryptedString("UserEmail", value)
        }

        open fun getJiraUsername(): String? {
            // Unlike the user fields, this skips the cache lookup, so every call reads from disk
            // and decrypts, although it still refreshes the cached value.
            return fetchEncryptedPreferencesString("JiraUsername", "")
        }

        open fun setJiraUsername(value: String?) {
            storeEncryptedString("JiraUsername", value)
        }

        open fun getJiraPassword(): String? {
            return fetchEncryptedPreferencesString("JiraPassword", "")
        }

        open fun setJiraPassword(value: String?) {
            storeEncryptedString("JiraPassword", value)
        }

        open fun getJiraDsUsername(): String? {
            return fetchEncryptedPreferencesString("JiraDsUsername", "")
        }

        open fun setJiraDsUsername(value: String?) {
            storeEncryptedString("JiraDsUsername", value)
        }

        open fun getJiraDsPassword(): String? {
            return fetchEncryptedPreferencesString("JiraDsPassword", "")
        }

        open fun setJiraDsPassword(value: String?) {
            storeEncryptedString("JiraDsPassword", value)
        }

    //endregion

    //region SP methods

        private fun fetchPlainString(key: String, valueDefault: String): String? {
            // A key that is present in the cache with a null value counts as a miss. For example,
            // {"k": null} still reads "k" from disk.
            var value: String?
            if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
                value = SharedPreferencesCache.cacheMapStrings[key]
                if (value == null) {
                    value = fetchPlainPreferencesString(key, valueDefault)
                }
            } else {
                value = fetchPlainPreferencesString(key, valueDefault)
            }

            return value
        }

        private fun fetchPlainPreferencesString(key: String, valueDefault: String): String? {
            // When the key is absent, the default is returned and also cached, so later reads
            // return it without touching disk.
            val storedValue = sharedPreferences.getString(key, valueDefault)
            SharedPreferencesCache.cacheMapStrings[key] = storedValue
            return storedValue
        }

        private fun storePlainString(key: String, value: String) {
            SharedPreferencesCache.cacheMapStrings[key] = value

            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            editor.apply()
        }

        private fun storePlainNullableString(key: String, value: String?) {
            // Passing a null value to putString removes the key from SharedPreferences, while the
            // cache keeps the key mapped to null.
            SharedPreferencesCache.cacheMapStrings[key] = value

            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            editor.apply()
        }

        /**
         * Same lookup rule as fetchPlainString, but a miss decrypts the value read from disk.
         */
        private fun fetchEncryptedString(key: String, valueDefault: String): String? {
            var value: String?
            if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
                value = SharedPreferencesCache.cacheMapStrings[key]
                if (value == null) {
                    value = fetchEncryptedPreferencesString(key, valueDefault)
                }
            } else {
                value = fetchEncryptedPreferencesString(key, valueDefault)
            }

            return value
        }

        private fun fetchEncryptedPreferencesString(key: String, valueDefault: String): String? {
            // On a missing key, the default is passed to decrypt as well, so the result depends on
            // the engine.
            val encryptedValue = sharedPreferences.getString(key, valueDefault)
            val decryptedValue = encryptionEngine.decrypt(encryptedValue)
            SharedPreferencesCache.cacheMapStrings[key] = decryptedValue
            return decryptedValue
        }

        private fun storeEncryptedString(key: String, value: String?) {
            // The cache holds plain text while disk holds ciphertext, so cached reads never go
            // back through decrypt.
            SharedPreferencesCache.cacheMapStrings[key] = value
            // A null value is written without encryption, which removes the stored key.
            if (value == null) {
                val editor = sharedPreferences.edit()
                editor.putString(key, value)
                editor.apply()
            } else {
                val encryptedValue = encryptionEngine.encrypt(value)
                val editor = sharedPreferences.edit()
                editor.putString(key, encryptedValue)
                editor.apply()
            }
        }

        private fun storeEncryptedString(key: String, value: String?, useFixedIV:Boolean) {
            SharedPreferencesCache.cacheMapStrings[key] = value
            if (value == null) {
                val editor = sharedPreferences.edit()
                editor.putString(key, value)
                editor.apply()
            } else {
                // Same as the two-argument overload, except that useFixedIV is passed through to
                // the engine's encrypt call.
                val encryptedValue = encryptionEngine.encrypt(value, useFixedIV)
                val editor = sharedPreferences.edit()
                editor.putString(key, encryptedValue)
                editor.apply()
            }
        }

    //endregion
}
