/*
 * Process-wide singleton of string-keyed maps, one per value type.
 */
package com.drararo.feedback.common.preferences

import java.util.HashMap

object SharedPreferencesCache {
    /**
     * Only this map admits null values.
     */
    var cacheMapStrings: HashMap<String, String?> = HashMap()
    var cacheMapBooleans: HashMap<String, Boolean> = HashMap()
    var cacheMapIntegers: HashMap<String, Int> = HashMap()
    var cacheMapLongIntegers: HashMap<String, Long> = HashMap()
}
