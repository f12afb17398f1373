/*
 * Converts RegistrationInfo to and from JSON objects for Moshi, mapping each snake_case key to one
 * constructor parameter. Reading collects every recognised key into a local, rejects missing or
 * explicit-null values for the non-null properties, and then builds the object. The instance is
 * built by a direct constructor call when "user_id" was seen, or otherwise by Kotlin's
 * default-argument constructor, found through reflection and cached. Writing emits every key in a
 * fixed order. The key table, the per-type adapters and the cached constructor are built once per
 * adapter instance and shared by all calls.
 */
package com.drararo.androidforwork.models.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.drararo.androidforwork.models.AppSetupUnlock
import java.lang.reflect.Constructor
import java.lang.reflect.Type

/**
 * Moshi codegen style adapter for [RegistrationInfo].
 */
internal class RegistrationInfoJsonAdapter(moshi: Moshi) : JsonAdapter<RegistrationInfo>() {
    /**
     * The position of each key in this table is the index that selectName returns, and that index
     * picks the branch in fromJson, so a new key must be appended here and given a branch with the
     * matching number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user_id", "device_serial", "device_serial_key", "registered_to", "registered_country", "device_name", "device_user", "user_email", "status", "status_type", "play_enabled", "company_logo_data", "is_emm_managed", "app_setup_unlock", "emm_auth_token", "google_user_id", "google_user_recreate", "google_user", "knox_activation_key", "knox_backward_compatible_activation_key", "account_admins", "frp_username", "frp_password_hash", "auth_apps", "feedback_enabled", "report_problem_enabled")
    /**
     * Holds the default-argument constructor after its first reflective lookup, so later reads
     * skip the search. Volatile makes a stored value visible to other threads; two threads may
     * both do the lookup and both store a result.
     */
    @Volatile
    private var constructorRef: Constructor<RegistrationInfo>? = null
    /**
     * One adapter per distinct Kotlin type, reused by every property of that type. The label
     * passed as the last argument is only the first property that needed the type, so
     * nullableStringAdapter also serves fields other than deviceSerial.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType as Type, emptySet<Annotation>(), "userId")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java as Type, emptySet<Annotation>(), "deviceSerial")
    /**
     * Non-null String adapter for required text fields; a JSON null still comes back as null here
     * and is rejected by the caller.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java as Type, emptySet<Annotation>(), "status")
    private val nullableStatusTypeAdapter: JsonAdapter<RegistrationInfo.StatusType?> = moshi.adapter(RegistrationInfo.StatusType::class.java as Type, emptySet<Annotation>(), "statusType")
    /**
     * Adapter for the primitive boolean, used by every required flag; like stringAdapter, its
     * nulls are rejected by the caller.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType as Type, emptySet<Annotation>(), "isPlayEnabled")
    private val nullableAppSetupUnlockAdapter: JsonAdapter<AppSetupUnlock?> = moshi.adapter(AppSetupUnlock::class.java as Type, emptySet<Annotation>(), "appSetupUnlock")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType as Type, emptySet<Annotation>(), "googleUserRecreate")
    private val nullableListOfAccountAdminAdapter: JsonAdapter<List<AccountAdmin>?> = moshi.adapter(Types.newParameterizedType(List::class.java as Type, AccountAdmin::class.java as Type), emptySet<Annotation>(), "accountAdmins")
    private val nullableListOfAuthAppAdapter: JsonAdapter<List<AuthApp>?> = moshi.adapter(Types.newParameterizedType(List::class.java as Type, AuthApp::class.java as Type), emptySet<Annotation>(), "authApps")
    override fun toString(): String = buildString(38) { append("GeneratedJsonAdapter(RegistrationInfo)") }
    /**
     * Reads one JSON object into locals, one per property, all starting as null so that "absent"
     * can be told apart from "present". Keys may arrive in any order; if a key repeats, the later
     * value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RegistrationInfo { reader.beginObject()
        var userId: Int? = null
        var deviceSerial: String? = null
        var deviceSerialKey: String? = null
        var registeredTo: String? = null
        var registeredCountry: String? = null
        var deviceName: String? = null
        var deviceUser: String? = null
        var userEmail: String? = null
        var status: String? = null
        var statusType: RegistrationInfo.StatusType? = null
        var playEnabled: Boolean? = null
        var companyLogoData: String? = null
        var emmManaged: Boolean? = null
        var appSetupUnlock: AppSetupUnlock? = null
        var emmAuthToken: String? = null
        var googleUserId: String? = null
        var googleUserRecreate: Boolean? = null
        var googleUser: String? = null
        var knoxActivationKey: String? = null
        var knoxBackwardCompatibleActivationKey: String? = null
        var accountAdmins: List<AccountAdmin>? = null
        var frpUsername: String? = null
        var frpPasswordHash: String? = null
        var authApps: List<AuthApp>? = null
        var feedbackEnabled: Boolean? = null
        var reportProblemEnabled: Boolean? = null
        // Bit 0 stays set while "user_id" is absent and is the only bit ever cleared. A set bit
        // later tells the default-argument constructor to use the default for userId.
        var mask: Int = -1
        while (reader.hasNext()) { when(reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // Clearing bit 0 turns -1 into -2 (binary ...11110). An explicit "user_id": null
                // still clears it, so null is passed on instead of the default.
                0 -> { userId = nullableIntAdapter.fromJson(reader); mask = mask and 0b11111111111111111111111111111110.toInt() }
                1 -> { deviceSerial = nullableStringAdapter.fromJson(reader) }
                2 -> { deviceSerialKey = nullableStringAdapter.fromJson(reader) }
                3 -> { registeredTo = nullableStringAdapter.fromJson(reader) }
                4 -> { registeredCountry = nullableStringAdapter.fromJson(reader) }
                5 -> { deviceName = nullableStringAdapter.fromJson(reader) }
                6 -> { deviceUser = nullableStringAdapter.fromJson(reader) }
                7 -> { userEmail = nullableStringAdapter.fromJson(reader) }
                // A present but null "status" fails here with unexpectedNull. An absent key is
                // handled after the loop with missingProperty. The other required fields follow
                // the same pattern.
                8 -> { status = stringAdapter.fromJson(reader)
                    if (status == null) { throw Util.unexpectedNull("status", "status", reader) } }
                9 -> { statusType = nullableStatusTypeAdapter.fromJson(reader) }
                10 -> { playEnabled = booleanAdapter.fromJson(reader)
                    if (playEnabled == null) { throw Util.unexpectedNull("isPlayEnabled", "play_enabled", reader) } }
                11 -> { companyLogoData = nullableStringAdapter.fromJson(reader) }
                12 -> { emmManaged = booleanAdapter.fromJson(reader)
                    if (emmManaged == null) { throw Util.unexpectedNull("isEmmManaged", "is_emm_managed", reader) } }
                13 -> { appSetupUnlock = nullableAppSetupUnlockAdapter.fromJson(reader) }
                14 -> { emmAuthToken = nullableStringAdapter.fromJson(reader) }
                15 -> { googleUserId = nullableStringAdapter.fromJson(reader) }
                16 -> { googleUserRecreate = nullableBooleanAdapter.fromJson(reader) }
                17 -> { googleUser = nullableStringAdapter.fromJson(reader) }
                18 -> { knoxActivationKey = nullableStringAdapter.fromJson(reader) }
                19 -> { knoxBackwardCompatibleActivationKey = nullableStringAdapter.fromJson(reader) }
                20 -> { accountAdmins = nullableListOfAccountAdminAdapter.fromJson(reader) }
                21 -> { frpUsername = stringAdapter.fromJson(reader)
                    if (frpUsername == null) { throw Util.unexpectedNull("frpUsername", "frp_username", reader) } }
                22 -> { frpPasswordHash = stringAdapter.fromJson(reader)
                    if (frpPasswordHash == null) { throw Util.unexpectedNull("frpPasswordHash", "frp_password_hash", reader) } }
                23 -> { authApps = nullableListOfAuthAppAdapter.fromJson(reader) }
                24 -> { feedbackEnabled = booleanAdapter.fromJson(reader)
                    if (feedbackEnabled == null) { throw Util.unexpectedNull("feedbackEnabled", "feedback_enabled", reader) } }
                25 -> { reportProblemEnabled = booleanAdapter.fromJson(reader)
                    if (reportProblemEnabled == null) { throw Util.unexpectedNull("reportProblemEnabled", "report_problem_enabled", reader) } }
            }
        }
        // Consumes the closing brace; the reader must be positioned at the end of this object for
        // the caller to continue.
        reader.endObject()
        // Fast path: mask equals -2 only when "user_id" was present, so every parameter has a
        // value from the JSON and no defaults are needed.
        if (mask == 0b11111111111111111111111111111110.toInt()) {
            // Required properties that never appeared are reported by their Kotlin name and their
            // JSON key.
            if (status == null) { throw Util.missingProperty("status", "status", reader) }
            if (playEnabled == null) { throw Util.missingProperty("isPlayEnabled", "play_enabled", reader) }
            if (emmManaged == null) { throw Util.missingProperty("isEmmManaged", "is_emm_managed", reader) }
            if (frpUsername == null) { throw Util.missingProperty("frpUsername", "frp_username", reader) }
            if (frpPasswordHash == null) { throw Util.missingProperty("frpPasswordHash", "frp_password_hash", reader) }
            if (feedbackEnabled == null) { throw Util.missingProperty("feedbackEnabled", "feedback_enabled", reader) }
            if (reportProblemEnabled == null) { throw Util.missingProperty("reportProblemEnabled", "report_problem_enabled", reader) }
            return RegistrationInfo(userId, deviceSerial, deviceSerialKey, registeredTo, registeredCountry, deviceName, deviceUser, userEmail, status!!, statusType, playEnabled!!, companyLogoData, emmManaged!!, appSetupUnlock, emmAuthToken, googleUserId, googleUserRecreate, googleUser, knoxActivationKey, knoxBackwardCompatibleActivationKey, accountAdmins, frpUsername!!, frpPasswordHash!!, authApps, feedbackEnabled!!, reportProblemEnabled!!)
        } else {
            // Slow path for JSON without "user_id": the reflective constructor takes the usual
            // parameters, followed by the int mask and the marker parameter that Kotlin adds for
            // default arguments.
            val localConstructor: Constructor<RegistrationInfo> = this.constructorRef ?: RegistrationInfo::class.java.getDeclaredConstructor(Int::class.javaObjectType, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, String::class.java, RegistrationInfo.StatusType::class.java, Boolean::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, AppSetupUnlock::class.java, String::class.java, String::class.java, Boolean::class.javaObjectType, String::class.java, String::class.java, String::class.java, List::class.java, String::class.java, String::class.java, List::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // These checks repeat the fast-path checks, because the reflective call cannot enforce
            // non-null parameters on its own.
            if (status == null) { throw Util.missingProperty("status", "status", reader) }
            if (playEnabled == null) { throw Util.missingProperty("isPlayEnabled", "play_enabled", reader) }
            if (emmManaged == null) { throw Util.missingProperty("isEmmManaged", "is_emm_managed", reader) }
            if (frpUsername == null) { throw Util.missingProperty("frpUsername", "frp_username", reader) }
            if (frpPasswordHash == null) { throw Util.missingProperty("frpPasswordHash", "frp_password_hash", reader) }
            if (feedbackEnabled == null) { throw Util.missingProperty("feedbackEnabled", "feedback_enabled", reader) }
            if (reportProblemEnabled == null) { throw Util.missingProperty("reportProblemEnabled", "report_problem_enabled", reader) }
            // With mask still -1, bit 0 is set, so userId takes its declared default even though
            // null is passed in its slot. The trailing null fills the marker parameter.
            return localConstructor.newInstance(userId, deviceSerial, deviceSerialKey, registeredTo, registeredCountry, deviceName, deviceUser, userEmail, status!!, statusType, playEnabled, companyLogoData, emmManaged, appSetupUnlock, emmAuthToken, googleUserId, googleUserRecreate, googleUser, knoxActivationKey, knoxBackwardCompatibleActivationKey, accountAdmins, frpUsername!!, frpPasswordHash!!, authApps, feedbackEnabled!!, reportProblemEnabled!!, mask, null)
        }
    }
    /**
     * Refuses a null root value; the message points to nullSafe() for callers that need one.
     */
    override fun toJson(writer: JsonWriter, value_: RegistrationInfo?) { if (value_ == null) { throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
        // Every key is written, nullable ones included, in the same order as options. Whether a
        // null value is actually emitted depends on the writer's own null settings.
        writer.beginObject()
        writer.name("user_id")
        nullableIntAdapter.toJson(writer, value_.userId)
        writer.name("device_serial")
        nullableStringAdapter.toJson(writer, value_.deviceSerial)
        writer.name("device_serial_key")
        nullableStringAdapter.toJson(writer, value_.deviceSerialKey)
        writer.name("registered_to")
        nullableStringAdapter.toJson(writer, value_.registeredTo)
        writer.name("registered_country")
        nullableStringAdapter.toJson(writer, value_.registeredCountry)
        writer.name("device_name")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("device_user")
        nullableStringAdapter.toJson(writer, value_.deviceUser)
        writer.name("user_email")
        nullableStringAdapter.toJson(writer, value_.userEmail)
        // Required properties go through the non-null adapters, so they always get a value.
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("status_type")
        nullableStatusTypeAdapter.toJson(writer, value_.statusType)
        writer.name("play_enabled")
        booleanAdapter.toJson(writer, value_.isPlayEnabled)
        writer.name("company_logo_data")
        nullableStringAdapter.toJson(writer, value_.companyLogoData)
        writer.name("is_emm_managed")
        booleanAdapter.toJson(writer, value_.isEmmManaged)
        writer.name("app_setup_unlock")
        nullableAppSetupUnlockAdapter.toJson(writer, value_.appSetupUnlock)
        writer.name("emm_auth_token")
        nullableStringAdapter.toJson(writer, value_.emmAuthToken)
        writer.name("google_user_id")
        nullableStringAdapter.toJson(writer, value_.googleUserId)
        writer.name("google_user_recreate")
        nullableBooleanAdapter.toJson(writer, value_.googleUserRecreate)
        writer.name("google_user")
        nullableStringAdapter.toJson(writer, value_.googleUser)
        writer.name("knox_activation_key")
        nullableStringAdapter.toJson(writer, value_.knoxActivationKey)
        writer.name("knox_backward_compatible_activation_key")
        nullableStringAdapter.toJson(writer, value_.knoxBackwardCompatibleActivationKey)
        writer.name("account_admins")
        // Lists are delegated to adapters built from List<AccountAdmin> and List<AuthApp>, which
        // encode each element with that element type's own adapter.
        nullableListOfAccountAdminAdapter.toJson(writer, value_.accountAdmins)
        writer.name("frp_username")
        stringAdapter.toJson(writer, value_.frpUsername)
        writer.name("frp_password_hash")
        stringAdapter.toJson(writer, value_.frpPasswordHash)
        writer.name("auth_apps")
        nullableListOfAuthAppAdapter.toJson(writer, value_.authApps)
        writer.name("feedback_enabled")
        booleanAdapter.toJson(writer, value_.feedbackEnabled)
        writer.name("report_problem_enabled")
        booleanAdapter.toJson(writer, value_.reportProblemEnabled)
        // Closes the object opened above; each beginObject needs exactly one matching endObject.
        writer.endObject()
    }
}
