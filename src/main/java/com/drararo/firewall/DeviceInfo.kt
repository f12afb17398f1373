/*
 * Carries device identity; serialNumberVersion is random per instance, and serialNumberEncrypted
 * starts null.
 */
package com.drararo.firewall

import kotlin.random.Random

class DeviceInfo (val serialNumber: String, val serialNumberKey: String, val versionCode: Long, val locality: String) {
    val serialNumberVersion = Random.nextInt()
    var serialNumberEncrypted: String? = null
}
