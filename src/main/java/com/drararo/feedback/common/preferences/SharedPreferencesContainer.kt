/*
 * Keeps app settings and user identity values in the default SharedPreferences, with the shared
 * in-memory maps of SharedPreferencesCache in front of it. Each property getter calls a fetch
 * helper. The helper returns a non-null cached value if one exists; otherwise it reads storage,
 * caches what it read and returns it. Each setter writes the cache first and then queues the
 * preference write with apply. Encrypted strings pass through the EncryptionEngine, so storage
 * holds ciphertext while the cache holds plaintext, and per-user values prefix their key with the
 * current user key.
 */
package com.drararo.feedback.common.preferences

import android.content.SharedPreferences
import android.net.Uri
import androidx.preference.PreferenceManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.drararo.feedback.FeedbackApplication
import com.drararo.feedback.common.constants.PreferenceConstants
import com.drararo.feedback.common.models.api.Agreements
import com.drararo.feedback.common.utilities.EncryptionEngine
import com.drararo.feedback.common.utilities.EncryptionEngineKeystore

/**
 * Declared open, so subclasses can override inject and any property accessor; all accessors share
 * the static SharedPreferencesCache maps with every other instance.
 */
open class SharedPreferencesContainer {
    /**
     * Set only by inject; every fetch and store helper reads and writes through this instance.
     */
    protected lateinit var sharedPreferences : SharedPreferences

    /**
     * Used only by the encrypted helpers; plain helpers never touch it.
     */
    protected lateinit var encryptionEngine: EncryptionEngine

    /**
     * inject runs from init, so both lateinit fields are set before any accessor can reach them.
     */
    init {
        inject()
    }

    open fun inject() {
        // Needs the FeedbackApplication instance to exist already, because its application context
        // is read at construction time.
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(FeedbackApplication.getInstance().applicationContext)
        this.encryptionEngine = EncryptionEngineKeystore()
    }

    fun clear() {
        val editor: SharedPreferences.Editor = sharedPreferences.edit()
        editor.clear()
        // commit writes synchronously, so storage is already empty when the cache maps are cleared
        // below.
        editor.commit()
        // Without clearing the caches, getters would keep returning values from before the clear;
        // after both steps every getter falls back to storage and gets its default.
        SharedPreferencesCache.cacheMapBooleans.clear()
        SharedPreferencesCache.cacheMapIntegers.clear()
        SharedPreferencesCache.cacheMapLongIntegers.clear()
        SharedPreferencesCache.cacheMapStrings.clear()
    }

    open var isTablet: Boolean
        get() = fetchPlainBoolean("IsTablet", false)
        set(value) {
            // Like every setter here, the cache is updated at once, while the disk write is queued
            // with apply.
            storePlainBoolean("IsTablet", value)
        }


    open var lastVersionName: String?
        get() = fetchPlainString("LastVersionName", "")
        set(value) {
            // A null name is stored as an empty string, so the getter never sees a missing key
            // after the first write.
            storePlainString("LastVersionName", value ?: "")
        }

    open var lastVersionCode: Int
        get() = fetchPlainInt("LastVersionCode", PreferenceConstants.INVALID_VERSION_CODE)
        set(value) {
            // When nothing is stored, the getter returns PreferenceConstants.INVALID_VERSION_CODE.
            storePlainInt("LastVersionCode", value)
        }

    open var currentUserKey: String?
        get() = fetchEncryptedString("CurrentUserKey", "")
        set(value) {
            // Trimmed before encryption, so ' k1 ' and 'k1' give the same stored value and the
            // same per-user key prefix.
            val userKey = value?.trim()

            // Passes true as useFixedIV to encrypt; the cache keeps the trimmed plaintext, and the
            // per-user helpers read it back from there.
            storeEncryptedString(
                "CurrentUserKey",
                userKey,
                true
            )
        }

    /**
     * Stored trimmed and lowercased.
     */
    open var userName: String?
        get() = fetchEncryptedString("UserName", "")
        set(value) {
            // For example ' Alice ' becomes 'alice'; a null value stays null and so removes the
            // stored entry.
            val userName = value?.trim()?.lowercase()

            storeEncryptedString(
                "UserName",
                userName,
                true
            )
        }

    /**
     * User name meant for display purposes.
     */
    open var userNameDisplay: String?
        get() = fetchEncryptedString("UserNameDisplay", "")
        set(value) {
            // Stored exactly as given, with no trimming or lowercasing.
            storeEncryptedString("UserNameDisplay", value, true)
        }

    open var androidId: String?
        get() = fetchPlainString("AndroidId", "")
        set(value) {
            storePlainString("AndroidId", value ?: "")
        }


    /**
     * The getter turns null into an empty string, so callers never get null even though the type
     * allows it.
     */
    open var mainApiEndpointUrl: String?
        get() = fetchPlainString("MainApiEndpointUrl", "") ?: ""
        set(value) {
            storePlainString("MainApiEndpointUrl", value ?: "")
        }


    /**
     * The storage key uses a different case style than most keys here, and the string must stay
     * the same to read values saved before.
     */
    open var isIgnoringCustomEndPointEnabled: Boolean
        get() = fetchPlainBoolean("ignoreCustomEndpoint", false)
        set(value) {
            storePlainBoolean("ignoreCustomEndpoint", value)
        }

    open var userId: Int
        get() = fetchPlainInt("UserId", -1)
        set(value) {
            // When nothing is stored, the getter returns -1.
            storePlainInt("UserId", value)
        }

    open var userFullName: String?
        get() = fetchEncryptedString("UserFullName", "")
        set(value) {
            // Uses the two-argument storeEncryptedString, which calls encrypt without the
            // useFixedIV flag, unlike currentUserKey and userName.
            storeEncryptedString("UserFullName", value)
        }

    open var userEmail: String?
        get() = fetchEncryptedString("UserEmail", "")
        set(value) {
            storeEncryptedString("UserEmail", value)
        }

    open var companyName: String?
        get() = fetchEncryptedString("CompanyName", "")
        set(value) {
            storeEncryptedString("CompanyName", value)
        }

    open var feedbackAgreementsData: Agreements
        get() {
            // Any exception from reading or parsing the stored JSON is caught, and a new
            // Agreements instance is returned in its place.
            return try {
                val json = fetchPlainString("FeedbackAgreementsData", "")
                Gson().fromJson(json, Agreements::class.java)
            } catch (e: Exception) {
                e.message
                Agreements()
            }
        }
        set(value) {
            // Stored as a plain JSON string through the string cache, so the cache holds the JSON
            // text and each get parses it again.
            val dataToStore: String = Gson().toJson(value)
            storePlainString("FeedbackAgreementsData", dataToStore)
        }

    open var isDebugModeEnabled: Boolean
        get() = fetchPlainBoolean("debugModeEnabled", false)
        set(value) {
            storePlainBoolean("debugModeEnabled", value)
        }

    open var isProductionBuild: Boolean
        get() = fetchPlainBoolean("isProductionBuild", false)
        set(value) {
            storePlainBoolean("isProductionBuild", value)
        }

    open var parentPackageName: String
        get() = fetchPlainString("ParentPackageName", "") ?: ""
        set(value) {
            // These String properties turn a null read into an empty string in the getter and
            // write through storePlainNullableString.
            storePlainNullableString("ParentPackageName", value)
        }

    open var productCode: String
        get() = fetchPlainString("ProductCode", "") ?: ""
        set(value) {
            storePlainNullableString("ProductCode", value)
        }

    open var productLongName: String
        get() = fetchPlainString("ProductLongName", "") ?: ""
        set(value) {
            storePlainNullableString("ProductLongName", value)
        }

    open var feedbackEnvironment: String
        get() = fetchPlainString("FeedbackEnvironment", "") ?: ""
        set(value) {
            storePlainNullableString("FeedbackEnvironment", value)
        }

    open var feedbackSummaryPrefix: String
        get() = fetchPlainString("FeedbackSummaryPrefix", "") ?: ""
        set(value) {
            storePlainNullableString("FeedbackSummaryPrefix", value)
        }

    open var sfaDeviceHardwareSerialNumber: String
        get() = fetchPlainString("SfaDeviceHardwareSerialNumber", "") ?: ""
        set(value) {
            storePlainNullableString("SfaDeviceHardwareSerialNumber", value)
        }

    /**
     * Backend authentication token, stored encrypted per current user.
     */
    open var backendToken: String?
        get() = fetchEncryptedStringForCurrentUser("BackendToken", null)
        set(value) {
            // The key becomes the current user key plus '_BackendToken', e.g. 'u42_BackendToken';
            // changing currentUserKey makes a different token visible and leaves the old one
            // stored.
            storeEncryptedStringForCurrentUser("BackendToken", value)
        }

    /**********************************************************
     *************** PRIVATE FETCH/STORE METHODS **************
     **********************************************************/

    private fun getKeyForSpecifiedUser(specifiedUserKey: String?, key: String): String = "${specifiedUserKey}_${key}"

    private fun fetchPlainBooleanForCurrentUser(key: String, valueDefault: Boolean): Boolean {
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        return if (SharedPreferencesCache.cacheMapBooleans.containsKey(keyForSpecifiedUser)) {
            val cachedValue: Boolean? = SharedPreferencesCache.cacheMapBooleans[keyForSpecifiedUser]
            if (cachedValue == null) {
                fetchPlainPreferencesBoolean(keyForSpecifiedUser, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchPlainPreferencesBoolean(keyForSpecifiedUser, valueDefault)
        }
    }

    private fun fetchPlainIntForCurrentUser(key: String, valueDefault: Int): Int {
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        return if (SharedPreferencesCache.cacheMapIntegers.containsKey(keyForSpecifiedUser)) {
            val cachedValue: Int? = SharedPreferencesCache.cacheMapIntegers[keyForSpecifiedUser]
            if (cachedValue == null) {
                fetchPlainPreferencesInt(keyForSpecifiedUser, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchPlainPreferencesInt(keyForSpecifiedUser, valueDefault)
        }
    }


    /**
     * If the key is cached with a null value, this counts as a miss and storage is read again; a
     * non-null cached value is returned without touching storage.
     */
    private fun fetchPlainBoolean(key: String, valueDefault: Boolean): Boolean {
        return if (SharedPreferencesCache.cacheMapBooleans.containsKey(key)) {
            val cachedValue: Boolean? = SharedPreferencesCache.cacheMapBooleans[key]
            if (cachedValue == null) {
                fetchPlainPreferencesBoolean(key, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchPlainPreferencesBoolean(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesBoolean(
        key: String,
        valueDefault: Boolean
    ): Boolean {
        // getBoolean returns valueDefault when the key is absent, and that default is cached as
        // well, so a later call with another default still gets the first one.
        val plainValue = sharedPreferences.getBoolean(key, valueDefault)

        // store the value in cache
        SharedPreferencesCache.cacheMapBooleans[key] = plainValue

        return plainValue
    }

    private fun storePlainBooleanForCurrentUser(key: String, value: Boolean) {
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        // store the value in cache
        SharedPreferencesCache.cacheMapBooleans[keyForSpecifiedUser] = value

        val editor = sharedPreferences.edit()
        editor.putBoolean(keyForSpecifiedUser, value)
        editor.apply()
    }

    private fun storePlainIntForCurrentUser(key: String, value: Int) {
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        // store the value in cache
        SharedPreferencesCache.cacheMapIntegers[keyForSpecifiedUser] = value

        val editor = sharedPreferences.edit()
        editor.putInt(keyForSpecifiedUser, value)
        editor.apply()
    }

    /**
     * The cache is set before apply, so reads in this process see the new value at once while
     * apply writes to disk in the background.
     */
    private fun storePlainBoolean(key: String, value: Boolean) {
        // store the value in cache
        SharedPreferencesCache.cacheMapBooleans[key] = value

        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    /**
     * Same cache rule as fetchPlainBoolean: a cached null falls through to storage, a non-null
     * value is returned directly.
     */
    private fun fetchPlainInt(key: String, valueDefault: Int): Int {
        return if (SharedPreferencesCache.cacheMapIntegers.containsKey(key)) {
            val cachedValue: Int? = SharedPreferencesCache.cacheMapIntegers[key]
            if (cachedValue == null) {
                fetchPlainPreferencesInt(key, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchPlainPreferencesInt(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesInt(
        key: String,
        valueDefault: Int
    ): Int {
        // A missing key yields valueDefault, which is then cached, so the first default used for a
        // key sticks until a store or clear.
        val plainValue = sharedPreferences.getInt(key, valueDefault)

        // store the value in cache
        SharedPreferencesCache.cacheMapIntegers[key] = plainValue

        return plainValue
    }

    private fun storePlainInt(key: String, value: Int) {
        // store the value in cache
        SharedPreferencesCache.cacheMapIntegers[key] = value

        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        editor.apply()
    }

    /**
     * Shares cacheMapStrings with the encrypted helpers, and cached values are always plaintext,
     * so a plain and an encrypted property must never use the same key.
     */
    private fun fetchPlainString(key: String, valueDefault: String?): String? {
        return if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
            val cachedValue: String? = SharedPreferencesCache.cacheMapStrings[key]
            if (cachedValue == null) {
                fetchPlainPreferencesString(key, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchPlainPreferencesString(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesString(
        key: String,
        valueDefault: String?
    ): String? {
        // If the key is missing and valueDefault is null, a null is cached; that counts as a miss
        // later, so each call reads storage again.
        val plainValue = sharedPreferences.getString(key, valueDefault)

        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = plainValue

        return plainValue
    }

    private fun storePlainString(key: String, value: String?) {
        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = value

        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**
     * Same cache-then-apply steps as storePlainString; the callers pass non-null Strings from
     * their non-null properties.
     */
    private fun storePlainNullableString(key: String, value: String?) {
        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = value

        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        editor.apply()
    }

    /**********************************************************
     ************* PROTECTED FETCH/STORE METHODS **************
     **********************************************************/

    protected fun fetchEncryptedStringForCurrentUser(key: String, valueDefault: String?): String? {
        // Reads currentUserKey on each call, through its own cached decrypt, so the prefixed key
        // follows whichever user is current at that moment.
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        return if (SharedPreferencesCache.cacheMapStrings.containsKey(keyForSpecifiedUser)) {
            val cachedValue: String? = SharedPreferencesCache.cacheMapStrings[keyForSpecifiedUser]
            if (cachedValue == null) {
                fetchEncryptedPreferencesString(keyForSpecifiedUser, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchEncryptedPreferencesString(keyForSpecifiedUser, valueDefault)
        }
    }

    /**
     * A cache hit returns plaintext directly and skips decryption; only a miss reaches the
     * decrypting read.
     */
    protected fun fetchEncryptedString(key: String, valueDefault: String?): String? {
        return if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
            val cachedValue: String? = SharedPreferencesCache.cacheMapStrings[key]
            if (cachedValue == null) {
                fetchEncryptedPreferencesString(key, valueDefault)
            } else {
                cachedValue
            }
        } else {
            fetchEncryptedPreferencesString(key, valueDefault)
        }
    }

    private fun fetchEncryptedPreferencesString(
        key: String,
        valueDefault: String?
    ): String? {
        val encryptedValue = sharedPreferences.getString(key, valueDefault)

        // When the key is missing, valueDefault is also passed to decrypt, so what a caller gets
        // for an unset value depends on how decrypt handles that default.
        val decryptedValue = encryptionEngine.decrypt(encryptedValue)

        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = decryptedValue

        return decryptedValue
    }

    private fun storeEncryptedStringForCurrentUser(key: String, value: String?) {
        val currentUserKey = currentUserKey

        val keyForSpecifiedUser: String = getKeyForSpecifiedUser(currentUserKey, key)

        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[keyForSpecifiedUser] = value

        // A null value is written as null, which SharedPreferences treats as removing the key;
        // only non-null values pass through encrypt.
        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(keyForSpecifiedUser, value)
            editor.apply()
        } else {
            val valueEncrypted = encryptionEngine.encrypt(value)

            val editor = sharedPreferences.edit()
            editor.putString(keyForSpecifiedUser, valueEncrypted)
            editor.apply()
        }
    }

    private fun storeEncryptedString(key: String, value: String?) {
        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = value

        // The cache gets the plaintext value before encryption, so a later fetchEncryptedString
        // hit returns it without decrypting.
        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            editor.apply()
        } else {
            val valueEncrypted = encryptionEngine.encrypt(value)

            val editor = sharedPreferences.edit()
            editor.putString(key, valueEncrypted)
            editor.apply()
        }
    }

    /**
     * Same steps as the two-argument overload, except that useFixedIV is handed to encrypt
     * unchanged; the cache is not affected by the flag and keeps plaintext.
     */
    protected fun storeEncryptedString(key: String, value: String?, useFixedIV: Boolean) {
        // store the value in cache
        SharedPreferencesCache.cacheMapStrings[key] = value

        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(key, value)
            editor.apply()
        } else {
            // Only this call depends on useFixedIV; null values above skip encryption whatever the
            // flag is.
            val valueEncrypted = encryptionEngine.encrypt(value, useFixedIV)

            val editor = sharedPreferences.edit()
            editor.putString(key, valueEncrypted)
            editor.apply()
        }
    }

    /**
     * Fetches a list of strings the key is associated to
     * @param key the key the list will be retrieved for
     */
    protected open fun fetchStringList(key: String): List<String> = Gson().fromJson(
        sharedPreferences.getString(key, null) ?: "",
        object : TypeToken<List<String>>() {}.type
    )

    /**
     * Stores a list of strings to the specified key
     * @param list the list of strings to be stored
     * @param key the key the list will be assigned to
     */
    protected open fun storeStringList(list: List<String>, key: String) {
        // Writes the Gson JSON straight to storage and bypasses SharedPreferencesCache;
        // fetchStringList also reads storage directly, so the two stay consistent, and clear still
        // removes these entries.
        val editor = sharedPreferences.edit()
        // A list ['a', 'b'] is stored as the JSON array text; storeUriListAsPaths sends each Uri's
        // toString here, and fetchUriListFromPaths parses each string back with Uri.parse.
        editor.putString(key, Gson().toJson(list))
        editor.apply()
    }

    /**
     * Fetches a list of Uris the key is associated to
     * @param key the key the list will be retrieved for
     */
    protected open fun fetchUriListFromPaths(key: String): List<Uri> =
        this.fetchStringList(key).map { Uri.parse(it) }

    /**
     * Stores a list of Uris as strings to the specified key
     * @param list the list of Uris to be stored
     * @param key the key the list will be assigned to
     */
    protected open fun storeUriListAsPaths(list: List<Uri>, key: String) =
        this.storeStringList(list.map { it.toString() }, key)
}
