/*
 * Collects device, OS and app identity data from Build, telephony and package manager services and
 * a content provider, and includes a root check. Most getters catch failures and return an empty
 * string, null or 0 instead of throwing, so callers must handle those defaults. isDeviceRooted
 * combines three checks in order: a test-keys build tag, known su file paths, and running which
 * su. It stops at the first check that reports true.
 */
package com.drararo.reportproblem.common.utilities

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.Display

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

import timber.log.Timber

object AppInfoUtils {
    fun getDeviceModelName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The comparison is case-sensitive. For example, manufacturer "Acme" with model "X1" gives
        // "Acme X1", while model "Acme X1" is returned as is.
        return if (!model.startsWith(manufacturer)) {
            "$manufacturer $model"
        } else model
    }

    fun getDeviceHardwareSerialNumber(): String {
        return getHardwareSerialImpl()
    }

    private fun getHardwareSerialImpl(): String {
        return try {
            // Build.getSerial throws SecurityException when the caller lacks the required
            // permission, and the catch turns that into an empty string.
            if (MiscUtils.isAtLeastO) Build.getSerial() else Build.SERIAL
        } catch (ex: SecurityException) {
            ex.printStackTrace()
            ""
        }
    }

    fun getOsVersion(): String {
        return Build.VERSION.RELEASE
    }

    // Get Build.DISPLAY (but handle errors)
    private fun getOsBuildImpl(): String {
        return try {
            Build.DISPLAY
        } catch (t: Throwable) {
            t.printStackTrace()
            ""
        }
    }

    /**
     * Computed again on every read and never cached.
     */
    val osBuild: String
        get() = getOsBuildImpl()

    /**
     * Checks if the device has root access.
     *
     * @return **True** if the phone has some kind of Superuser access
     */
    val isDeviceRooted: Boolean
        get() = checkRootMethod1() || checkRootMethod2() || checkRootMethod3()

    /**
     * Queries a content provider for the android_id key and reads column index 1, so the cursor
     * needs at least two columns. The decimal string is parsed as a long and returned in hex, for
     * example "255" becomes "ff". Returns null when there is no cursor, no row, too few columns or
     * an unparsable value.
     */
    fun getGsfAndroidId(context: Context): String? {
        val URI = Uri.parse("content://com.google.android.gsf.gservices")
        val ID_KEY = "android_id"
        val params = arrayOf(ID_KEY)
        val c: Cursor? = context.contentResolver.query(URI, null, null, params, null)
        if (c == null) {
            return null
        }
        // The cursor is closed here because the try/finally below only covers the parse path.
        if (!c!!.moveToFirst() || c!!.getColumnCount() < 2) {
            c!!.close()
            return null
        }
        try {
            return java.lang.Long
                    .toHexString(java.lang.Long.parseLong(c.getString(1)))
        } catch (e: Throwable) {
            Timber.e(e)
        } finally {
            c!!.close()
        }
        return null
    }

    /**
     * Picks imei or deviceId by MiscUtils.isAtLeastO. Returns null when there is no
     * TelephonyManager, and any throwable, such as a missing phone-state permission, is logged and
     * also gives null.
     */
    private fun getImei(context: Context): String? {
        try {
            val tm: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                return if (MiscUtils.isAtLeastO) {
                    tm.imei
                } else {
                    tm.deviceId
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Same as the one-argument form, but asks for the identifier of the given slot index.
     */
    private fun getImei(context: Context, slot: Int): String? {
        try {
            val tm: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            if (tm != null) {
                return if (MiscUtils.isAtLeastO) {
                    tm.getImei(slot)
                } else {
                    tm.getDeviceId(slot)
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
        }
        return null
    }

    /**
     * Getter method for the current app version
     *
     * @return version name for the currently running app
     */
    fun getAppVersion(context: Context): String? {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Getter method for the current app version code
     *
     * @return version code for the currently running app
     */
    fun getAppVersionCode(context: Context): Long {
        return try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // longVersionCode also carries versionCodeMajor in its upper 32 bits, while the other
            // branch only widens the int versionCode.
            if (MiscUtils.isAtLeastP) pInfo.longVersionCode else pInfo.versionCode.toLong()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // 0 stands for the case where the app's own package was not found.
            0L
        }
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
    }

    /**
     * Computes the physical diagonal from pixel counts and per-axis dpi. For example, 1200x1920
     * pixels at 200 dpi on both axes give 6 by 9.6 inches and a diagonal of about 11.3, which
     * counts as a tablet. The 7-inch threshold is inclusive.
     */
    fun getIsTablet(activity: Activity): Boolean {
        val display: Display = activity.windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        val widthInches: Float = metrics.widthPixels / metrics.xdpi
        val heightInches: Float = metrics.heightPixels / metrics.ydpi
        val diagonalInches = Math.sqrt(Math.pow(widthInches.toDouble(), 2.0) + Math.pow(heightInches.toDouble(), 2.0))
        return diagonalInches >= 7
    }

    private fun checkRootMethod1(): Boolean {
        val buildTags: String? = Build.TAGS
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun checkRootMethod2(): Boolean {
        val paths: Array<String> = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        // A single existing path is enough to report root.
        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    private fun checkRootMethod3(): Boolean {
        // Entries are tried in order, and the first run of which that reports su ends the loop.
        val paths: Array<String> = arrayOf("/system/xbin/which", "/system/bin/which", "which")
        for (path in paths) {
            if (execWhich(path, "su")) return true
        }
        return false
    }

    // Runs "<whichPath> <which>" and reports whether it printed anything
    private fun execWhich(whichPath: String, which: String): Boolean {
        var process: Process? = null
        return try {
            val commands: Array<String> = arrayOf(whichPath, which)
            // If the process cannot start, for example because no which binary exists at that
            // path, the catch treats it as not found.
            process = Runtime.getRuntime().exec(commands)
            val `in` = BufferedReader(InputStreamReader(process!!.getInputStream()))
            `in`.readLine() != null
        } catch (ignored: Throwable) {
            false
        } finally {
            // destroy runs on both the success and failure paths, so the child process does not
            // outlive the check.
            if (process != null) {
                process.destroy()
            }
        }
    }
}
