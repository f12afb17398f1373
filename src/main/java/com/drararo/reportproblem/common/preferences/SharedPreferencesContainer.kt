package com.drararo.reportproblem.common.preferences

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.preference.PreferenceManager
import com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.drararo.feedback.common.constants.PreferenceConstants
import com.drararo.reportproblem.common.utilities.DateTimeHelper
import com.drararo.reportproblem.common.utilities.EncryptionEngine
import com.drararo.reportproblem.common.utilities.EncryptionEngineKeystore
import java.lang.reflect.Type
import java.util.Locale

open class SharedPreferencesContainer(private val context: Context) {
    open fun inject() {
        // These keys live in the app's default preferences file, alongside anything else written
        // there.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        encryptionEngine = EncryptionEngineKeystore()
    }

    protected lateinit var sharedPreferences: SharedPreferences
    protected lateinit var encryptionEngine: EncryptionEngine

    /**
     * inject is open and runs from the constructor, so an override executes before the subclass's
     * own fields are initialised and must not read them.
     */
    init {
        inject()
    }

    /**
     * commit writes synchronously, unlike the apply calls elsewhere, so the preferences file is
     * already cleared when this returns.
     */
    fun clear() {
        val editor = sharedPreferences.edit()
        editor.clear()
        editor.commit()
        SharedPreferencesCache.cacheMapBooleans.clear()
        SharedPreferencesCache.cacheMapIntegers.clear()
        SharedPreferencesCache.cacheMapStrings.clear()
    }

    open var isTablet: Boolean
        get() = fetchPlainBoolean("IsTablet", false)
        set(value) = storePlainBoolean(key = "IsTablet", value = value)

    /**
     * A null name is stored as an empty string.
     */
    open var lastVersionName: String?
        get() = fetchPlainString("LastVersionName", "")
        set(value) = storePlainString(key = "LastVersionName", value = value ?: "")

    /**
     * -1 is returned until a version code has been stored.
     */
    open var lastVersionCode: Int
        get() = fetchPlainInt("LastVersionCode", PreferenceConstants.INVALID_VERSION_CODE)
        set(value) = storePlainInt(key = "LastVersionCode", value = value)

    /**
     * The value is trimmed before encryption. It also prefixes every per-user key built by
     * getKeyForSpecifiedUser, so changing it changes which stored backendToken is read.
     */
    open var currentUserKey: String?
        get() = fetchEncryptedString("CurrentUserKey", "")
        set(value) = storeEncryptedString(key = "CurrentUserKey", value = value?.trim(), useFixedIV = true)

    /**
     * The name is trimmed and lowercased with Locale.ROOT, so the stored value does not depend on
     * the device locale: " Alice " is stored as "alice". userNameDisplay keeps the original
     * casing.
     */
    open var userName: String?
        get() = fetchEncryptedString("UserName", "")
        set(value) = storeEncryptedString(
            key = "UserName",
            value = value?.trim()?.lowercase(Locale.ROOT),
            useFixedIV = true
        )

    // userNameDisplay is used for a pleasant display than one using all lower case letters
    open var userNameDisplay: String?
        get() = fetchEncryptedString("UserNameDisplay", "")
        set(value) = storeEncryptedString(key = "UserNameDisplay", value = value, useFixedIV = true)


    fun registerReportProblemEnabled() {
        isReportProblemEnabled = true
    }

    fun registerReportProblemDisabled() {
        isReportProblemEnabled = false
    }

    open var isReportProblemEnabled: Boolean
        get() = fetchPlainBoolean("ReportProblemIsEnabled", false)
        set(value) = storePlainBoolean("ReportProblemIsEnabled", value = value)

    // =====================================================================
    // The purpose of the following fields is to avoid recording concurrent videos.
    // =====================================================================

    fun allowNewRecordingToProceed(): Boolean {
        // A recording flagged as running is treated as stale once more than 180 seconds have
        // passed since its start. With a start of 1000 and now 1181 the difference is 181, so a
        // new recording may start; at 1180 or earlier it may not.
        if (reportProblemIsRecording) {
            // video recording uses 180 sec timeout - if it exceeds this time then we allow a new one to start
            if (
                DateTimeHelper.getUnixUtcTimeStampSecondsNow() -
                reportProblemStartedRecordingTimeStamp > 180
            ) {
                return true
            } else {
                return false
            }
        } else {
            return true
        }
    }

    /**
     * The start time is kept as whole Unix seconds in an Int, the same unit compared in
     * allowNewRecordingToProceed.
     */
    fun registerStartRecording() {
        val timeStampSeconds = DateTimeHelper.getUnixUtcTimeStampSecondsNow()
        reportProblemIsRecording = true
        reportProblemStartedRecordingTimeStamp = timeStampSeconds
    }

    fun registerStopRecording() {
        reportProblemIsRecording = false
        // allowNewRecordingToProceed reads the timestamp only while the flag is true, so 0 just
        // clears the old start time.
        reportProblemStartedRecordingTimeStamp = 0
    }

    // change this variable to True from ReportProblem host app - ReportProblem sets this one to False when finished recording
    open var reportProblemIsRecording: Boolean
        get() = fetchPlainBoolean("ReportProblemIsRecording", false)
        set(value) = storePlainBoolean("ReportProblemIsRecording", value = value)


    // =====================================================================

    // ReportProblem host app will set the timestamp of when it starts the RecorderActivity
    open var reportProblemStartedRecordingTimeStamp: Int
        get() = fetchPlainInt("ReportProblemStartedRecordingTimeStamp", 0)
        set(value) = storePlainInt("ReportProblemStartedRecordingTimeStamp", value = value)

    // =====================================================================

    // The following can be changed by the ReportProblem and read by the ReportProblem host app

    // This is sent by the ReportProblem host application to ReportProblem
    // Then ReportProblem displays it when it is invoked
    open var reportProblemSummary: String
        get() = fetchPlainString(key = "ReportProblemSummary", valueDefault = "") ?: ""
        set(value) = storePlainString(key = "ReportProblemSummary", value = value)

    // This is varied during the Feedback Wizard Process and then read by the ReportProblem host application
    open var reportProblemDescription: String
        get() = fetchPlainString(key = "ReportProblemDescription", valueDefault = "") ?: ""
        set(value) = storePlainString(key = "ReportProblemDescription", value = value)

    // This is sent by the ReportProblem application to the ReportProblem host application
    // Then ReportProblem host app can generate a hyperlink for Jira
    open var reportProblemVideoHyperLink: String
        get() = fetchPlainString("ReportProblemHyperLink", "") ?: ""
        set(value) = storePlainString("ReportProblemHyperLink", value = value)

    /**
     * Each Uri is stored as its toString() in a JSON list and rebuilt with Uri.parse on read.
     */
    open var reportProblemAttachments: List<Uri>
        get() = fetchUriListFromPaths("ReportProblemAttachments")
        set(value) = storeUriListAsPaths(value, "ReportProblemAttachments")

    // This is sent by the ReportProblem application to the ReportProblem host application
    // Then ReportProblem host app can use it during the process to send it with the other attachments to Jira
    open var reportProblemAttachmentsFilePaths: List<String>
        get() = fetchStringList("ReportProblemAttachmentsFilePaths")
        set(value) = storeStringList(value, key = "ReportProblemAttachmentsFilePaths")

    // after the feedback wizard process is over, the reportproblem host app should use it to acknowledge the Jira Key
    // and display it to the user.
    open var jiraIssueKey: String
        get() = fetchPlainString(key = "JiraIssueKey", valueDefault = "") ?: ""
        set(value) = storePlainString(key = "JiraIssueKey", value = value)

    open var videoFileNameTemplate: String
        get() = fetchPlainString("VideoFileNameTemplate", "") ?: ""
        set(value) = storePlainString("VideoFileNameTemplate", value = value)

    open var exportDocumentTreePath: String
        get() = fetchPlainString(key = "ExportDocumentTreePath", valueDefault = "") ?: ""
        set(value) = storePlainString(key = "ExportDocumentTreePath", value = value)

    open var videoFileName: String
        get() = fetchPlainString("VideoFileName", "") ?: ""
        set(value) = storePlainString("VideoFileName", value = value)

    /**
     * Stored under "VideoIsRecording", separate from reportProblemIsRecording, which is what
     * allowNewRecordingToProceed checks.
     */
    open var isRecording: Boolean
        get() = fetchPlainBoolean("VideoIsRecording", false)
        set(value) = storePlainBoolean("VideoIsRecording", value = value)

    // The video quality is customizable from the reportproblem host app
    open var videoQuality: Int
        get() = fetchPlainInt("VideoQuality", 720)
        set(value) = storePlainInt("VideoQuality", value = value)

    // Speech Recording equal to true means that reportproblem host app wants speech audio together with the video
    // set this to false if you don't want the audio at all
    open var videoAudio: Boolean
        get() = fetchPlainBoolean("VideoAudio", false)
        set(value) = storePlainBoolean("VideoAudio", value = value)

    // For the moment, it seems that with 24 FPS the reportproblem performs well
    open var videoFramesPerSecond: Int
        get() = fetchPlainInt("VideoFramesPerSecond", 24)
        set(value) = storePlainInt("VideoFramesPerSecond", value = value)

    open var alreadyReportedAppOrWebsiteName: String
        get() = fetchPlainString(key = "AlreadyReportedAppOrWebsiteName", valueDefault = "") ?: ""
        set(value) = storePlainString(key = "AlreadyReportedAppOrWebsiteName", value = value)

    // The timestamps are in milliseconds
    open fun fetchAlreadyReportedTimestampMap(): MutableMap<String, Long> {
        // This converter is used to store java objects in string format
        val gson: Gson = Gson()
        // null means the map was never stored. The caller then gets an empty map it can add to.
        val serializedMap: String? =
            fetchPlainString("AlreadyReportedTimestampMap", valueDefault = null)
        if (serializedMap == null) {
            return mutableMapOf()
        } else {
            // The anonymous subclass keeps the Map<String, Long> type arguments, which erasure
            // would otherwise hide from Gson, so values come back as Long.
            val typeOfMapEntries =
                object : TypeToken<Map<String, Long>>() {}.type
            return gson.fromJson(
                serializedMap,
                typeOfMapEntries
            )
        }
    }

    // This stores the map to the Shared Preferences in String Format
    open fun storeAlreadyReportedTimestampMap(map: Map<String, Long>) {
        // This converter is used to serialize and store java objects in string format
        val gson: Gson = Gson()
        val serializedMap = gson.toJson(map)
        storePlainString("AlreadyReportedTimestampMap", serializedMap)
    }

    open fun retrieveItemFromAlreadyReportedTimestampMap(appOrWebsiteName: String): Long {
        val alreadyReportedMapTimestamp: MutableMap<String, Long> =
            fetchAlreadyReportedTimestampMap()
        // 0 means the name has never been recorded.
        return alreadyReportedMapTimestamp[appOrWebsiteName] ?: 0;
    }

    /**
     * Reads the whole map, sets this name to the current time in milliseconds and writes the whole
     * map back. An existing entry for the same name is overwritten.
     */
    open fun storeItemToAlreadyReportedTimestampMap(appOrWebsiteName: String) {
        val nowTimeStamp = System.currentTimeMillis()
        val alreadyReportedMapTimestamp: MutableMap<String, Long> =
            fetchAlreadyReportedTimestampMap()
        alreadyReportedMapTimestamp[appOrWebsiteName] = nowTimeStamp
        storeAlreadyReportedTimestampMap(alreadyReportedMapTimestamp)
    }

    open var androidId: String?
        get() = fetchPlainString("AndroidId", "")
        set(value) = storePlainString(key = "AndroidId", value = value ?: "")

    // Leave this WITHOUT a slash at the end
    open var mainApiEndpointUrl: String?
        get() = fetchPlainString("MainApiEndpointUrl", "") ?: ""
        set(value) = storePlainString(key = "MainApiEndpointUrl", value = value ?: "")

    // The following is used when the regular setting is OFF and we still need to switch over to
    // a proxy localhost through adb reverse
    open var isIgnoringCustomEndPointEnabled: Boolean
        get() = fetchPlainBoolean("ignoreCustomEndpoint", false)
        set(value) = storePlainBoolean("ignoreCustomEndpoint", value = value)

    /**
     * -1 is returned until a user id has been stored.
     */
    open var userId: Int
        get() = fetchPlainInt("UserId", -1)
        set(value) = storePlainInt("UserId", value = value)

    open var userFullName: String?
        get() = fetchEncryptedString("UserFullName", "")
        set(value) = storeEncryptedString("UserFullName", value = value)

    open var userEmail: String?
        get() = fetchEncryptedString("UserEmail", "")
        set(value) = storeEncryptedString("UserEmail", value = value)

    open var companyName: String?
        get() = fetchEncryptedString("CompanyName", "")
        set(value) = storeEncryptedString("CompanyName", value = value)

    open var isDebugModeEnabled: Boolean
        get() = fetchPlainBoolean("debugModeEnabled", false)
        set(value) = storePlainBoolean("debugModeEnabled", value = value)

    open var isProductionBuild: Boolean
        get() = fetchPlainBoolean("isProductionBuild", false)
        set(value) = storePlainBoolean("isProductionBuild", value = value)

    /**
     * storePlainNullableString behaves the same as storePlainString.
     */
    open var parentPackageName: String
        get() = fetchPlainString("ParentPackageName", "") ?: ""
        set(value) = storePlainNullableString("ParentPackageName", value = value)

    open var productCode: String
        get() = fetchPlainString("ProductCode", "") ?: ""
        set(value) = storePlainNullableString("ProductCode", value = value)

    open var productLongName: String
        get() = fetchPlainString("ProductLongName", "") ?: ""
        set(value) = storePlainNullableString("ProductLongName", value = value)

    open var feedbackEnvironment: String
        get() = fetchPlainString("FeedbackEnvironment", "") ?: ""
        set(value) = storePlainNullableString("FeedbackEnvironment", value = value)

    open var feedbackSummaryPrefix: String
        get() = fetchPlainString("FeedbackSummaryPrefix", "") ?: ""
        set(value) = storePlainNullableString("FeedbackSummaryPrefix", value = value)

    open var sfaDeviceHardwareSerialNumber: String
        get() = fetchPlainString("SfaDeviceHardwareSerialNumber", "") ?: ""
        set(value) = storePlainNullableString("SfaDeviceHardwareSerialNumber", value = value)

    /**
     * Stored under the current user's prefixed key, so each user key has its own token.
     */
    open var backendToken: String?
        get() = fetchEncryptedStringForCurrentUser("BackendToken", null)
        set(value) = storeEncryptedStringForCurrentUser("BackendToken", value = value)

    /**
     * Builds the per-user key: user key "abc" and key "BackendToken" give "abc_BackendToken". A
     * null user key is rendered as the text "null", giving "null_BackendToken". Values stored
     * under different user keys never share a name.
     */
    private fun getKeyForSpecifiedUser(specifiedUserKey: String?, key: String): String {
        return "${specifiedUserKey}_$key"
    }

    private fun fetchPlainBooleanForCurrentUser(key: String, valueDefault: Boolean): Boolean {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        // A key present in the cache with a null value counts as a miss. The value is then re-read
        // from preferences, which also writes it back into the cache. Every fetch helper below
        // uses this same lookup pattern.
        return if (SharedPreferencesCache.cacheMapBooleans.containsKey(keyForSpecifiedUser)) {
            return SharedPreferencesCache.cacheMapBooleans[keyForSpecifiedUser]
                ?: // use the sharedPreferences object only if we don't already have a value in the cache and we also want to store that value
                fetchPlainPreferencesBoolean(keyForSpecifiedUser, valueDefault)
        } else {
            fetchPlainPreferencesBoolean(keyForSpecifiedUser, valueDefault)
        }
    }

    private fun fetchPlainIntForCurrentUser(key: String, valueDefault: Int): Int {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        return if (SharedPreferencesCache.cacheMapIntegers.containsKey(keyForSpecifiedUser)) {
            return SharedPreferencesCache.cacheMapIntegers[keyForSpecifiedUser]
                ?: // use the sharedPreferences object only if we don't already have a value in the cache and we also want to store that value
                fetchPlainPreferencesInt(keyForSpecifiedUser, valueDefault)
        } else {
            fetchPlainPreferencesInt(keyForSpecifiedUser, valueDefault)
        }
    }

    private fun fetchPlainBoolean(key: String, valueDefault: Boolean): Boolean {
        return if (SharedPreferencesCache.cacheMapBooleans.containsKey(key)) {
            return SharedPreferencesCache.cacheMapBooleans[key]
                ?: // use the sharedPreferences object only if we don't already have a value in the cache and we also want to store that value
                fetchPlainPreferencesBoolean(key, valueDefault)
        } else {
            fetchPlainPreferencesBoolean(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesBoolean(key: String, valueDefault: Boolean): Boolean {
        // getBoolean throws ClassCastException if the key holds a value of another type.
        val value = sharedPreferences.getBoolean(key, valueDefault)
        SharedPreferencesCache.cacheMapBooleans[key] = value
        return value
    }

    private fun storePlainBooleanForCurrentUser(key: String, value: Boolean) {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        // put the item in the cache first
        SharedPreferencesCache.cacheMapBooleans[keyForSpecifiedUser] = value
        val editor = sharedPreferences.edit()
        editor.putBoolean(keyForSpecifiedUser, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    private fun storePlainIntForCurrentUser(key: String, value: Int) {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        // put the item in the cache first
        SharedPreferencesCache.cacheMapIntegers[keyForSpecifiedUser] = value
        val editor = sharedPreferences.edit()
        editor.putInt(keyForSpecifiedUser, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    /**
     * The cache is written before apply, so reads in this process see the new value at once even
     * though apply writes to disk in the background.
     */
    private fun storePlainBoolean(key: String, value: Boolean) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapBooleans[key] = value
        val editor = sharedPreferences.edit()
        editor.putBoolean(key, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    private fun fetchPlainInt(key: String, valueDefault: Int): Int {
        return if (SharedPreferencesCache.cacheMapIntegers.containsKey(key)) {
            return SharedPreferencesCache.cacheMapIntegers[key]
                ?: // use the sharedPreferences object only if we don't already have a value in the cache and we also want to store that value
                fetchPlainPreferencesInt(key, valueDefault)
        } else {
            fetchPlainPreferencesInt(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesInt(key: String, valueDefault: Int): Int {
        val value = sharedPreferences.getInt(key, valueDefault)
        SharedPreferencesCache.cacheMapIntegers[key] = value
        return value
    }

    private fun storePlainInt(key: String, value: Int) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapIntegers[key] = value
        val editor = sharedPreferences.edit()
        editor.putInt(key, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    /**
     * The default returned for a missing key is cached too. A later fetch of the same key returns
     * that cached value even if it passes a different default. A cached null is re-read from
     * preferences.
     */
    private fun fetchPlainString(key: String, valueDefault: String?): String? {
        if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
            val cacheItem = SharedPreferencesCache.cacheMapStrings[key]
            return cacheItem ?: fetchPlainPreferencesString(key, valueDefault)
        } else {
            return fetchPlainPreferencesString(key, valueDefault)
        }
    }

    private fun fetchPlainPreferencesString(key: String, valueDefault: String?): String? {
        val value = sharedPreferences.getString(key, valueDefault)
        SharedPreferencesCache.cacheMapStrings[key] = value
        return value
    }

    /**
     * Passing null removes the key from preferences and leaves a null in the cache, so the next
     * fetch goes back to preferences.
     */
    private fun storePlainString(key: String, value: String?) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapStrings[key] = value
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    // same behaviour as the regular storePlainString
    private fun storePlainNullableString(key: String, value: String?) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapStrings[key] = value
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // apply stores the data in background and ovewrites data from commit method
        editor.apply()
    }

    protected fun fetchEncryptedStringForCurrentUser(key: String, valueDefault: String?): String? {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        if (SharedPreferencesCache.cacheMapStrings.containsKey(keyForSpecifiedUser)) {
            val cacheItem = SharedPreferencesCache.cacheMapStrings[keyForSpecifiedUser]
            return cacheItem ?: fetchEncryptedPreferencesString(keyForSpecifiedUser, valueDefault)
        } else {
            return fetchEncryptedPreferencesString(keyForSpecifiedUser, valueDefault)
        }
    }

    protected fun fetchEncryptedString(key: String, valueDefault: String?): String? {
        if (SharedPreferencesCache.cacheMapStrings.containsKey(key)) {
            val cacheItem = SharedPreferencesCache.cacheMapStrings[key]
            return cacheItem ?: fetchEncryptedPreferencesString(key, valueDefault)
        } else {
            return fetchEncryptedPreferencesString(key, valueDefault)
        }
    }

    /**
     * The stored ciphertext is passed through decrypt, or the default is when the key is absent.
     * The cache keeps the decrypted result, so later cache hits skip decryption.
     */
    private fun fetchEncryptedPreferencesString(key: String, valueDefault: String?): String? {
        val value: String? = encryptionEngine.decrypt(sharedPreferences.getString(key, valueDefault))
        SharedPreferencesCache.cacheMapStrings[key] = value
        return value
    }

    /**
     * The cache holds the plaintext while preferences hold the ciphertext. A null value is written
     * with putString(null), which removes the key from preferences. Encryption here does not pass
     * the fixed-IV flag.
     */
    private fun storeEncryptedStringForCurrentUser(key: String, value: String?) {
        val keyForSpecifiedUser =
            getKeyForSpecifiedUser(currentUserKey, key)
        // put the item in the cache first
        SharedPreferencesCache.cacheMapStrings[keyForSpecifiedUser] = value
        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(keyForSpecifiedUser, null)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        } else {
            // no fixed IV here - this is the current login user data
            val valueEncrypted: String = encryptionEngine.encrypt(value)
            val editor = sharedPreferences.edit()
            editor.putString(keyForSpecifiedUser, valueEncrypted)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        }
    }

    /**
     * Same storage rules as the per-user variant, but under the bare key. encrypt is called
     * without the fixed-IV flag.
     */
    private fun storeEncryptedString(key: String, value: String?) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapStrings[key] = value
        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(key, null)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        } else {
            // no fixed IV here - this is the current login user data
            val valueEncrypted: String = encryptionEngine.encrypt(value)
            val editor = sharedPreferences.edit()
            editor.putString(key, valueEncrypted)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        }
    }

    /**
     * useFixedIV is handed to the encryption engine unchanged. Otherwise this follows the same
     * cache-first, null-removes rules as the overloads above.
     */
    protected fun storeEncryptedString(
        key: String,
        value: String?,
        useFixedIV: Boolean
    ) {
        // put the item in the cache first
        SharedPreferencesCache.cacheMapStrings[key] = value
        if (value == null) {
            val editor = sharedPreferences.edit()
            editor.putString(key, null)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        } else {
            val valueEncrypted: String = encryptionEngine.encrypt(value, useFixedIV)
            val editor = sharedPreferences.edit()
            editor.putString(key, valueEncrypted)
            // apply stores the data in background and ovewrites data from commit method
            editor.apply()
        }
    }

    /**
     * Lists bypass SharedPreferencesCache and are read from preferences on every call.
     */
    protected open fun fetchStringList(key: String): List<String> {
        val gson = Gson()
        val json = sharedPreferences.getString(key, null) ?: ""

        val type: Type = object : TypeToken<List<String>>() {}.type
        // Gson yields null for an empty input, i.e. when nothing was stored yet
        return gson.fromJson<List<String>>(json, type) ?: emptyList()
    }

    /**
     * Each store replaces the whole list, and nothing is written to SharedPreferencesCache.
     */
    protected open fun storeStringList(list: List<String>, key: String) {
        val editor = sharedPreferences.edit()
        val gson = Gson()
        val json = gson.toJson(list)
        editor.putString(key, json)
        editor.apply()
    }

    protected open fun fetchUriListFromPaths(key: String): MutableList<Uri> {
        val list: MutableList<Uri> = mutableListOf()
        for (item in fetchStringList(key)) {
            val uri = Uri.parse(item)
            list.add(uri)
        }
        return list
    }

    protected open fun storeUriListAsPaths(list: List<Uri>, key: String) {
        val listOfPaths: MutableList<String> = mutableListOf()
        for (item in list) {
            listOfPaths.add(item.toString())
        }
        storeStringList(listOfPaths, key)
    }
}
