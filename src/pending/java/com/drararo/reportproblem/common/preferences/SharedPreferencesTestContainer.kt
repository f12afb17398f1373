package com.drararo.reportproblem.common.preferences

import android.content.Context

/**
 * Holds every value in plain fields, so nothing is persisted and each instance starts from the
 * defaults below.
 */
class SharedPreferencesTestContainer(context: Context) : SharedPreferencesContainer(context) {

    /**
     * Unset string values read back as an empty string, not null, except the backend token and
     * endpoint URL.
     */
    private var androidId: String? = ""
    override fun getAndroidId(): String? {
        return androidId
    }

    override fun setAndroidId(pAndroidId: String?) {
        androidId = pAndroidId
    }

    private var lastVersionName: String? = ""
    override fun getLastVersionName(): String? {
        return lastVersionName
    }

    override fun setLastVersionName(pLastVersionName: String?) {
        lastVersionName = pLastVersionName
    }

    /**
     * -1 stands for "no version code recorded yet".
     */
    private var lastVersionCode: Int = -1
    override fun getLastVersionCode(): Int {
        return lastVersionCode
    }

    override fun setLastVersionCode(pLastVersionCode: Int) {
        lastVersionCode = pLastVersionCode
    }

    private var userName: String? = ""
    override fun getUserName(): String? {
        return userName
    }

    override fun setUserName(pUserName: String?) {
        userName = pUserName
    }

    private var userNameDisplay: String? = ""
    override fun getUserNameDisplay(): String? {
        return userNameDisplay
    }

    override fun setUserNameDisplay(pUserNameDisplay: String?) {
        userNameDisplay = pUserNameDisplay
    }

    /**
     * -1 stands for "no user id set".
     */
    private var userId: Int = -1
    override fun getUserId(): Int {
        return userId
    }

    override fun setUserId(pUserId: Int) {
        userId = pUserId
    }

    private var userFullName: String? = ""
    override fun getUserFullName(): String? {
        return userFullName
    }

    override fun setUserFullName(pUserFullName: String?) {
        userFullName = pUserFullName
    }

    private var userEmail: String? = ""
    override fun getUserEmail(): String? {
        return userEmail
    }

    override fun setUserEmail(pUserEmail: String?) {
        userEmail = pUserEmail
    }

    private var companyName: String? = ""
    override fun getCompanyName(): String? {
        return companyName
    }

    override fun setCompanyName(pCompanyName: String?) {
        companyName = pCompanyName
    }

    /**
     * Non-null type, so callers can never store null here, unlike the other string values.
     */
    private var parentPackageName: String = ""
    override fun getParentPackageName(): String {
        return parentPackageName
    }

    override fun setParentPackageName(pParentPackageName: String) {
        parentPackageName = pParentPackageName
    }

    /**
     * Starts as null, not "", so a check for "no token" sees null until a value is set.
     */
    private var backendToken: String? = null
    override fun getBackendToken(): String? {
        return backendToken
    }

    override fun setBackendToken(pBackendToken: String?) {
        backendToken = pBackendToken
    }

    /**
     * Null until set, like the backend token.
     */
    private var mainApiEndpointUrl: String? = null
    override fun getMainApiEndpointUrl(): String? {
        return mainApiEndpointUrl
    }

    override fun setMainApiEndpointUrl(pMainApiEndpointUrl: String?) {
        mainApiEndpointUrl = pMainApiEndpointUrl
    }

    private var isDebugModeEnabled: Boolean = false
    override fun isDebugModeEnabled(): Boolean {
        return isDebugModeEnabled
    }

    override fun setDebugModeEnabled(pDebugModeEnabled: Boolean) {
        isDebugModeEnabled = pDebugModeEnabled
    }

    private var isIgnoringCustomEndPointEnabled: Boolean = false
    override fun isIgnoringCustomEndPointEnabled(): Boolean {
        return isIgnoringCustomEndPointEnabled
    }

    override fun setIgnoringCustomEndPointEnabled(pIgnoringCustomEndPointEnabled: Boolean) {
        isIgnoringCustomEndPointEnabled = pIgnoringCustomEndPointEnabled
    }

    private var isTablet: Boolean = false
    override fun isTablet(): Boolean {
        return isTablet
    }

    override fun setTablet(pTablet: Boolean) {
        isTablet = pTablet
    }

    /**
     * Left empty, so nothing is injected into this container.
     */
    override fun inject() {

    }
}
