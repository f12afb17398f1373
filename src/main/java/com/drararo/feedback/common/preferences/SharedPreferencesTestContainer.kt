/*
 * Holds fixed in-memory values for every preference this class overrides: empty strings, -1 for
 * the numeric id and version code, false for each flag, and null for the token and endpoint URL.
 * inject does nothing, so reading these properties returns only what is stored here.
 */
package com.drararo.feedback.common.preferences

class SharedPreferencesTestContainer : SharedPreferencesContainer() {

    override var androidId: String? = ""

    override var lastVersionName: String? = ""

    override var lastVersionCode: Int = -1

    override var isDebugModeEnabled: Boolean = false

    override fun inject() {
    }

    override var userName: String? = ""

    override var userNameDisplay: String? = ""

    override var userId: Int = -1

    override var userFullName: String? = ""

    override var userEmail: String? = ""

    override var companyName: String? = ""

    override var isTablet: Boolean = false

    override var parentPackageName: String = ""

    override var backendToken: String? = null

    override var isIgnoringCustomEndPointEnabled: Boolean = false

    override var mainApiEndpointUrl: String? = null

}
