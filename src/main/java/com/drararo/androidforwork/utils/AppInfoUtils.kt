/*
 * Collects facts about the device and the app from Build fields, system services, the package
 * manager, settings and a content provider. Most lookups catch their own failures and return an
 * empty string, null, 0 or false instead of throwing. The root check combines three independent
 * probes. The SIM listing merges the active subscriptions with direct IMEI probes per slot.
 */
package com.drararo.androidforwork.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import com.drararo.androidforwork.models.api.SimCardInfo
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.Reader
import timber.log.Timber

object AppInfoUtils {
    fun getDeviceModelName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // If the model already starts with the manufacturer's name, the model is returned alone so
        // the name is not repeated. For example, manufacturer "X" with model "X 10" gives "X 10",
        // and with model "Y" gives "X Y".
        return if (model.startsWith(manufacturer)) {
            model
        } else {
            "$manufacturer $model"
        }
    }

    val deviceHardwareSerialNumber: String
        get() = hardwareSerialImpl

    /*
     * HARDWARE
     */
    private val hardwareSerialImpl: String
        get() {
            // Build.getSerial throws SecurityException when the caller lacks the required
            // permission; the empty string is then returned.
            try {
                return Build.getSerial()
            } catch (e: SecurityException) {
                e.printStackTrace()
            }
            return ""
        }

    val osVersion: String
        get() {
            return Build.VERSION.RELEASE
        }

    /*
     * SOFTWARE
     */
    val osBuild: String
        get() = osBuildImpl

    private val osBuildImpl: String
        get() {
            try {
                return Build.DISPLAY
            } catch (t: Throwable) {
                t.printStackTrace()
            }
            return ""
        }

    /**
     * The probes short-circuit in order, so the file checks run only if the build tags pass, and
     * the processes are started only if no file is found.
     */
    val isDeviceRooted: Boolean
        get() = (checkRootMethod1() || checkRootMethod2() || checkRootMethod3())

    fun getGsfAndroidId(context: Context): String? {
        val URI = Uri.parse("content://com.google.android.gsf.gservices")
        val ID_KEY = "android_id"
        val params = arrayOf(ID_KEY)
        // The key "android_id" is passed as the selection arguments of the query.
        val c = context.contentResolver.query(URI, null, null, params, null)
        if (c == null) {
            return null
        }
        // The value is read from column 1, so a cursor with fewer than two columns cannot hold it.
        // The cursor is closed on this path because the finally block below is not reached.
        if (!c.moveToFirst() || c.columnCount < 2) {
            c.close()
            return null
        }
        try {
            val gsfId = c.getString(1)
            // The stored decimal string is returned as hexadecimal; for example "255" becomes
            // "ff". A null or non-numeric value throws, is logged, and null is returned. The
            // finally block closes the cursor on every path.
            return java.lang.Long.toHexString(java.lang.Long.parseLong(gsfId))
        } catch (ex: Throwable) {
            Timber.e(ex)
        } finally {
            c.close()
        }
        return null
    }

    @SuppressLint("MissingPermission")
    fun getInstalledSimCardsInfo(context: Context): List<SimCardInfo> {
        // list never null
        val infos: MutableList<SimCardInfo> = ArrayList()
        // SIMs whose IMEI cannot be read are kept apart and appended after the sorted list.
        val simInfosWithoutImei: MutableList<SimCardInfo> = ArrayList()
        val subManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager?
        if (subManager != null) {
            val subscriptionInfos = subManager.activeSubscriptionInfoList
            if (subscriptionInfos != null) {
                for (info in subscriptionInfos) {
                    val imei = getImei(context, info.simSlotIndex)
                    // Null carrier and display names become empty strings. Roaming is true only
                    // when dataRoaming equals DATA_ROAMING_ENABLE.
                    val sci = SimCardInfo(info.simSlotIndex, imei, info.carrierName?.toString() ?: "",
                        (SubscriptionManager.DATA_ROAMING_ENABLE == info.dataRoaming),
                        info.displayName?.toString() ?: "", info.iccId, info.number,
                        info.isEmbedded)
                    if (imei != null) {
                        infos.add(sci)
                    } else {
                        Timber.w("failed to get imei for subscribtion info: $info")
                        simInfosWithoutImei.add(sci)
                    }
                }
            } else {
                Timber.e("subscriptionInfos is null")
            }
        } else {
            Timber.e("subManager is null")
        }

        // descrepancy between getImei and activeSubscriptionInfoList
        // getImei may still return valid imei for active slot
        for (slot in 0..4) {
            // Slots 0 to 4 that have no subscription entry are probed directly. The loop stops at
            // the first such slot with no IMEI. For example, with a subscription only on slot 1
            // and IMEIs on slots 0 and 1: slot 0 is added, slot 1 is skipped, and slot 2 ends the
            // loop.
            val found = infos.firstOrNull { it.slot == slot }
            if (found == null) {
                val imei = getImei(context, slot)
                if (imei.isNullOrEmpty()) {
                    // ignore if no imei
                    break
                }
                infos.add(SimCardInfo(slot, imei))
            }
        }
        // Probed slots were appended after the subscription entries, so sorting restores slot
        // order before the entries without an IMEI go at the end.
        infos.sortBy { it.slot }
        infos.addAll(simInfosWithoutImei)
        return infos
    }

    @SuppressLint("MissingPermission")
    private fun getImei(context: Context, slotIndex: Int): String? {
        // Any exception, including a permission failure, is logged and turned into null, which the
        // callers treat as "no IMEI".
        return try {
            val mTelephonyMgr = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
            mTelephonyMgr?.getImei(slotIndex)
        } catch (t: Throwable) {
            Timber.e(t)
            null
        }
    }


    fun getAppVersion(context: Context): String? {
        try {
            // A missing package gives null rather than an exception.
            return context.packageManager!!.getPackageInfo(context.packageName, 0)!!.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return null
    }

    fun getAppVersionCode(context: Context): Long {
        try {
            // A missing package gives 0.
            return context.packageManager!!.getPackageInfo(context.packageName, 0)!!.longVersionCode

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return 0L
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver,
            Settings.Secure.ANDROID_ID)
    }

    fun getIsTablet(activity: Activity): Boolean {
        val display = activity.windowManager!!.defaultDisplay
        val dm = DisplayMetrics()
        display!!.getMetrics(dm)
        // Pixels divided by dots per inch gives each side in inches, and the diagonal follows from
        // Pythagoras. For example, 1200 px at 200 dpi is 6 in and 1600 px at 200 dpi is 8 in,
        // giving a 10 in diagonal, which counts as a tablet. The 7 in threshold is inclusive.
        val x = dm.widthPixels / dm.xdpi
        val y = dm.heightPixels / dm.ydpi
        val screenInches = Math.sqrt(Math.pow(x.toDouble(), 2.0) + Math.pow(y.toDouble(), 2.0))
        val MIN_TABLET_INCHES = 7.0
        return screenInches >= MIN_TABLET_INCHES
    }

    private fun checkRootMethod1(): Boolean {
        val buildTags = Build.TAGS
        // True when the build tags contain "test-keys".
        if (buildTags != null && buildTags.contains("test-keys")) {
            return true
        }
        return false
    }

    private fun checkRootMethod2(): Boolean {
        val paths: Array<String> = arrayOf("/system/app/Superuser.apk", "/sbin/su",
            "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su")
        // The fixed range 0..9 matches the ten entries in paths; changing the array size requires
        // changing this range too.
        for (i in 0..9) {
            if (File(paths[i]).exists()) {
                return true
            }
        }
        return false
    }

    private fun checkRootMethod3(): Boolean {
        val paths: Array<String> = arrayOf("/system/xbin/which", "/system/bin/which", "which")
        // The fixed range 0..2 matches the three candidate paths.
        for (i in 0..2) {
            if (execWhich(paths[i], "su")) {
                return true
            }
        }
        return false
    }

    private fun execWhich(whitchPath: String, which: String): Boolean {
        var ret = false
        var p: Process? = null
        try {
            // Runs the given which binary with the argument "su". Any first line of output counts
            // as found. Any exception, for example a missing binary, leaves the result false. The
            // process is destroyed in every case.
            p = Runtime.getRuntime().exec(arrayOf(whitchPath, which))
            val R: Reader = InputStreamReader(p.inputStream)
            val reader = BufferedReader(R)
            val line: String? = reader.readLine()
            ret = line !=null
        } catch (t: Throwable) { } finally {
            p?.destroy()
        }
        return ret
    }
}
