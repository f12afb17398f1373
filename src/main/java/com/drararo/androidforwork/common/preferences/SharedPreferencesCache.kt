/*
 * Process-wide in-memory maps of preference values, keyed by preference key.
 */
package com.drararo.androidforwork.common.preferences

object SharedPreferencesCache {

    var cacheMapStrings = HashMap<String?, String?>()
    var cacheMapBooleans = HashMap<String?, Boolean?>()
    var cacheMapIntegers = HashMap<String?, Int?>()

}
