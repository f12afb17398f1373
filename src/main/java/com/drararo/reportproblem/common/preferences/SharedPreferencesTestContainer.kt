/*
 * Subclass of SharedPreferencesContainer whose properties each keep their value in a plain field
 * of this instance, starting from empty strings, null, -1 or false, so reads return only what was
 * last assigned here.
 */
package com.drararo.reportproblem.common.preferences

import android.content.Context

class SharedPreferencesTestContainer(context: Context) : SharedPreferencesContainer(context) {

    override var androidId: String? = ""

    override var lastVersionName: String? = ""

    override var lastVersionCode: Int = -1

    override var userName: String? = ""

    override var userNameDisplay: String? = ""

    override var userId: Int = -1

    override var userFullName: String? = ""

    override var userEmail: String? = ""

    override var companyName: String? = ""

    override var parentPackageName: String = ""

    override var backendToken: String? = null

    override var mainApiEndpointUrl: String? = null

    override var isDebugModeEnabled: Boolean = false

    override var isIgnoringCustomEndPointEnabled: Boolean = false

    override var isTablet: Boolean = false

    /**
     * Empty override, so calling inject on this class has no effect.
     */
    override fun inject() {

    }
}
