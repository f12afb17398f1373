/*
 * Keeps four app-wide in-memory maps keyed by string, one each for strings, booleans, ints and
 * longs, all created empty on first access.
 */
package com.drararo.reportproblem.common.preferences

import java.util.HashMap

object SharedPreferencesCache {

    /**
     * The values are nullable, so a stored null and a missing key both read back as null.
     */
    var cacheMapStrings: HashMap<String, String?>
    var cacheMapBooleans: HashMap<String, Boolean>
    var cacheMapIntegers: HashMap<String, Int>
    var cacheMapLongIntegers: HashMap<String, Long>

    // Singleton
    init {
        cacheMapStrings = HashMap()
        cacheMapBooleans = HashMap()
        cacheMapIntegers = HashMap()
        cacheMapLongIntegers = HashMap()
    }
}
