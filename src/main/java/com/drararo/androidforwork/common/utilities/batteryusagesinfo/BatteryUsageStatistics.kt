/*
 * Gathers per-app foreground time for the last day, along with battery readings. loadStatistics
 * queries usage stats, keeps the apps that had foreground time, keys them by package name and
 * passes them to showAppsUsage. showAppsUsage turns each entry into a BatteryUsageStats holding a
 * label, an "h m s" duration and a percentage share. The status, health and plug getters map
 * BatteryManager codes to strings and store them in shared fields, so a code that matches no
 * branch returns an earlier call's result.
 */
package com.drararo.androidforwork.common.utilities.batteryusagesinfo

import android.Manifest
import android.app.AppOpsManager
import android.app.usage.UsageStats
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.BatteryManager
import android.os.Process
import com.drararo.androidforwork.models.api.BatteryUsageStats
import java.util.Collections
import java.util.TreeMap
import java.util.concurrent.TimeUnit
import java.util.stream.Collectors

object BatteryUsageStatistics {

    /**
     * These hold the last strings chosen by the getters below. They start as "Unknown" and keep
     * their values across calls.
     */
    var batteryStatus = "Unknown"
    var batteryHealth = "Unknown"
    var batteryPluggedType = "Unknown"

    fun loadStatistics(context: Context):ArrayList<BatteryUsageStats> {
        //get the app statistics since one day
        var batteryUsageStatistics = ArrayList<BatteryUsageStats>()

        // The window reaches 1000*60*60*24 = 86,400,000 ms back from now. getGrantStatus reports
        // whether this app holds usage access.
        val queryUsageStats = (context.getSystemService("usagestats") as UsageStatsManager).queryUsageStats(
            UsageStatsManager.INTERVAL_DAILY,
            System.currentTimeMillis() - 1000 * 60 * 60 * 24,
            System.currentTimeMillis(),
        )
        val usageList = queryUsageStats.stream()
            .filter {
                      it.totalTimeInForeground>0
            }
            .collect(Collectors.toList())

        if (usageList.size > 0) {
            val mySortedMap = TreeMap<String,UsageStats>()
            for(usageStats in usageList){
                // The TreeMap keeps one entry per package name; a later entry with the same name
                // replaces the earlier one.
                mySortedMap.put(usageStats.packageName,usageStats)
            }
            batteryUsageStatistics = showAppsUsage(mySortedMap,context)
        }
        return batteryUsageStatistics
    }


    fun showAppsUsage(mySortedMap: MutableMap<String, UsageStats>, context: Context): ArrayList<BatteryUsageStats> {
        val batteryUsageStatsList = ArrayList<BatteryUsageStats>()

        var usageStatsList = mySortedMap.values.toMutableList()
        // Sorts ascending by foreground time; the reverse at the end makes the returned list
        // longest-first.
        Collections.sort(usageStatsList, Comparator { us1, us2 ->(us1.totalTimeInForeground.compareTo(us2.totalTimeInForeground) )})
        // Every kept entry has foreground time above zero, so this sum is positive and the
        // division below is never by zero.
        val totalTimeInForegroundSum = usageStatsList.stream().map { it -> it.totalTimeInForeground }.mapToLong { it -> it }.sum()
        for(usageStats in usageStatsList){
            try {

                val packageName = usageStats.packageName
                var packageNameSplitList = packageName.split(".").toTypedArray()
                // The fallback name is the last dot-separated segment, e.g. "com.example.mail"
                // gives "mail".
                var applicationName = packageNameSplitList[packageNameSplitList.size-1]
                var cleanedName =  ""
                // trim surrounding whitespace from the last package segment
                var shouldUseCleanedName = false
                var wordStartIndex = 0
                var wordEndIndex = applicationName.length-1;
                // One counter drives two phases. First wordStartIndex moves past leading
                // characters at or below ' ', then wordEndIndex moves back past trailing ones. For
                // "  ab ", start stops at 2 and end drops from 4 to 3, giving "ab".
                for (i in wordStartIndex..wordEndIndex) {
                    val character = applicationName[if(shouldUseCleanedName) wordEndIndex else wordStartIndex]
                    val isWhiteSpace = character <=' '
                    if(!shouldUseCleanedName){
                        if(!isWhiteSpace){
                            shouldUseCleanedName = true
                        }else{
                            wordStartIndex++;
                        }
                    }else{
                        if(!isWhiteSpace){
                            continue
                        }else{
                            wordEndIndex--
                        }
                    }

                }
                // An empty or all-whitespace segment leaves start one past end, so this yields an
                // empty string.
                cleanedName = applicationName.subSequence(wordStartIndex,wordEndIndex + 1).toString()

                // When the package manager knows the package, its label replaces the trimmed
                // segment.
                if(isAppInfoAvailable(usageStats,context)){
                    val applicationInfo = context.packageManager.getApplicationInfo(packageName, 0)
                    cleanedName = context.packageManager.getApplicationLabel(applicationInfo).toString()
                }
                // Integer division truncates the share. For example, 1 h out of a 3 h total gives
                // 3,600,000*100/10,800,000 = 33, so the shares can sum to less than 100.
                batteryUsageStatsList.add(
                    BatteryUsageStats(
                        cleanedName,
                        getDurationBreakdown(usageStats.totalTimeInForeground),
                        (usageStats.totalTimeInForeground * 100 / totalTimeInForegroundSum).toInt()
                    )
                )
            } catch (e: PackageManager.NameNotFoundException) {
                // If getApplicationInfo throws here, the app is left out of the result.
                e.printStackTrace()
            }
        }
        batteryUsageStatsList.reverse()
        return batteryUsageStatsList
    }



    fun getGrantStatus(context: Context): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        val mode = appOps.checkOpNoThrow(
            AppOpsManager.OPSTR_GET_USAGE_STATS,
            Process.myUid(), context.packageName
        )
        // MODE_DEFAULT falls back to the PACKAGE_USAGE_STATS permission check; any other mode
        // counts as granted only when it is MODE_ALLOWED.
        return if (mode == AppOpsManager.MODE_DEFAULT) {
            context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED
        } else (mode == AppOpsManager.MODE_ALLOWED)
    }

    /**
     * Reports whether getApplicationInfo finds the package without throwing NameNotFoundException.
     */
    private fun isAppInfoAvailable(usageStats: UsageStats,context: Context): Boolean {
        var appInfoAvailable = false
        try {
            context.packageManager.getApplicationInfo(usageStats.packageName, 0)
            appInfoAvailable = true
        } catch (e: PackageManager.NameNotFoundException) {
            // do nothing
        }
        return appInfoAvailable
    }

    /**
     * Subtracts whole hours, then whole minutes, and drops leftover milliseconds. For example,
     * 3,723,500 ms gives "1 h 2 m 3 s"; hours are not capped at 24.
     */
    private fun getDurationBreakdown(millis: Long): String {
        var millis = millis
        require(millis >= 0) { "Duration must be greater than zero!" }
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        millis -= TimeUnit.HOURS.toMillis(hours)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        millis -= TimeUnit.MINUTES.toMillis(minutes)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        return "$hours h $minutes m $seconds s"
    }



    /**
     * Reads the value by reflection on the internal PowerProfile class. Any exception, including a
     * null result cast to Double, is caught and 0.0 is returned.
     */
    fun getBatteryCapacity(context: Context?): Double {
        var batteryCapacity = 0.0
        try {
            val mPowerProfileClass = Class.forName("com.android.internal.os.PowerProfile")
            val mPowerProfileObject: Any? = mPowerProfileClass.getConstructor(Context::class.java)
                .newInstance(context)
            batteryCapacity = Class.forName("com.android.internal.os.PowerProfile")
                .getMethod("getBatteryCapacity")
                .invoke(mPowerProfileObject) as Double
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return batteryCapacity
    }

    fun getBatteryLevelPercentage(context: Context):Int{
        val bm = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        // BATTERY_PROPERTY_CAPACITY gives the remaining charge as a percentage.
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
    }

      fun getBatteryHealthStatus(batteryHealthCode:Int):String{
        // A code with no branch leaves batteryHealth unchanged. The call then returns the last
        // matched string, or "Unknown" if nothing has matched yet.
        when (batteryHealthCode) {
            BatteryManager.BATTERY_HEALTH_COLD -> batteryHealth =
                "Battery_Health_Cold"
            BatteryManager.BATTERY_HEALTH_DEAD -> batteryHealth =
                "Battery_Health_Deaf"
            BatteryManager.BATTERY_HEALTH_GOOD -> batteryHealth =
                "Battery_Health_Good"
            BatteryManager.BATTERY_HEALTH_OVERHEAT -> batteryHealth =
                "Battery_Health_Overheat"
            BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> batteryHealth =
                "Battery_Health_Over_Voltage"
            BatteryManager.BATTERY_HEALTH_UNKNOWN -> batteryHealth =
                "Battery_Health_Unknown"
            BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> batteryHealth =
                "Battery_Health_Unspecified_Failure"
        }
          return batteryHealth
    }


    fun getBatteryChargingStatus(chargingStatusCode: Int):String{
        // Follows the same rule as the health getter: an unmatched code returns the last stored
        // batteryStatus.
        when(chargingStatusCode){
            BatteryManager.BATTERY_STATUS_CHARGING->batteryStatus="Battery_Status_Charging"
            BatteryManager.BATTERY_STATUS_DISCHARGING->batteryStatus="Battery_Status_Discharging"
            BatteryManager.BATTERY_STATUS_FULL->batteryStatus="Battery_Status_Battery_Full"
            BatteryManager.BATTERY_STATUS_UNKNOWN->batteryStatus="Battery_Status_Unknown"
            BatteryManager.BATTERY_STATUS_NOT_CHARGING->batteryStatus="Battery_Status_Not_Charging"
        }
        return batteryStatus
    }

    fun getBatteryPlugType(batteryPluggegType:Int):String{
        // Matches only AC, USB and wireless. Any other code, such as 0 when unplugged, returns the
        // last stored plug type.
        when(batteryPluggegType){
            BatteryManager.BATTERY_PLUGGED_AC->batteryPluggedType="Battery_Plugged_Ac"
            BatteryManager.BATTERY_PLUGGED_USB->batteryPluggedType="Battery_Plugged_Usb"
            BatteryManager.BATTERY_PLUGGED_WIRELESS->batteryPluggedType="Battery_Plugged_Wireless"
        }
        return batteryPluggedType
    }




}
