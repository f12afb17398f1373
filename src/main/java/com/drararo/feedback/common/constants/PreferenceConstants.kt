/*
 * Defines string keys for stored values, grouped as debugging, endpoint, user, device, tenant,
 * authorization and version data. INVALID_VERSION_CODE is an Int value, not a key.
 */
package com.drararo.feedback.common.constants

object PreferenceConstants {

    /*** Debugging  */
    const val IS_PRODUCTION_BUILD: String = "isProductionBuild"
    /**
     * The key strings mix camelCase and PascalCase. A lookup must use the exact string, so their
     * case must not be changed.
     */
    const val IS_DEBUG_MODE_ENABLED: String = "debugModeEnabled"

    /*** Misc metadata  */
    const val MAIN_API_ENDPOINT_URL: String = "MainApiEndpointUrl"
    const val FEEDBACK_ENVIRONMENT: String = "FeedbackEnvironment"
    const val FEEDBACK_SUMMARY_PREFIX: String = "FeedbackSummaryPrefix"
    const val IGNORE_CUSTOM_ENDPOINT: String = "ignoreCustomEndpoint"

    /*** User identification  */
    const val CURRENT_USER_KEY: String = "CurrentUserKey"
    /**
     * Each key must stay distinct. If two constants shared a string, they would read and write the
     * same entry.
     */
    const val USER_ID: String = "UserId"
    const val USER_NAME: String = "UserName"
    const val USER_NAME_DISPLAY: String = "UserNameDisplay"
    const val USER_FULL_NAME: String = "UserFullName"
    const val USER_EMAIL: String = "UserEmail"

    /*** Device identification  */
    const val ANDROID_ID: String = "AndroidId"
    const val IS_TABLET: String = "IsTablet"

    /*** Tenant identification  */
    const val PARENT_PACKAGE_NAME: String = "ParentPackageName"
    const val PRODUCT_CODE: String = "ProductCode"
    const val PRODUCT_LONG_NAME: String = "ProductLongName"
    const val COMPANY_NAME: String = "CompanyName"

    /*** Inventory metadata  */
    const val SFA_DEVICE_HARDWARE_SERIAL_NUMBER: String = "SfaDeviceHardwareSerialNumber"

    /*** Current users authorizations  */
    const val BACKEND_TOKEN: String = "BackendToken"
    const val FEEDBACK_AGREEMENTS_DATA: String = "FeedbackAgreementsData"

    /*** Miscellaneous  */
    const val INVALID_VERSION_CODE: Int = -1
    /**
     * INVALID_VERSION_CODE is -1, below any real Android version code, so it can be the fallback
     * when the version-code key has no entry.
     */
    const val LAST_VERSION_CODE: String = "LastVersionCode"
    const val LAST_VERSION_NAME: String = "LastVersionName"

}
