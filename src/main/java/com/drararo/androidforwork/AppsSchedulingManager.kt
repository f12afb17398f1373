/*
 * Drives weekly per-app access schedules. It reads the apps configuration from the RestConfManager
 * and suspends or unsuspends installed apps for the current hour. It keeps one pending change
 * alarm, plus an optional warning alarm, set through AlarmManager. configureAppsScheduling runs
 * when the configuration changes and onAlarm runs when an alarm fires. Both compute the current
 * hour index, find the next time any scheduled app flips, hand the suspend pass to a two-thread
 * executor and then reschedule on the caller's thread. The suspend passes are synchronized on the
 * instance, and they post firewall sync events and user notifications for scheduled apps whose
 * state changed.
 */
package com.drararo.androidforwork

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.drararo.androidforwork.activities.MainActivity
import com.drararo.androidforwork.events.FirewallExclusionsSyncEvent
import com.drararo.androidforwork.models.App
import com.drararo.androidforwork.models.AppsConf
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver
import com.drararo.androidforwork.sync.RestConfManager
import com.drararo.androidforwork.utils.AppsUtils
import com.drararo.androidforwork.utils.MiscUtils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashSet
import java.util.concurrent.Executors

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

class AppsSchedulingManager
(
   private val context: Context,
   private val restConfManager: RestConfManager
)
{
   private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
   private val confManager = ConfManager.getInstance()
   // Two threads keep the suspend passes off the caller's thread; since those passes are
   // @Synchronized, a second queued pass waits for the first instead of interleaving with it.
   private val executor = Executors.newFixedThreadPool(2)

   fun configureAppsScheduling()
   {
      // Both pending alarms are cleared first, so a null configuration or one with schedules
      // turned off leaves nothing set to fire.
      cancelAppSchedulingAlarms()

      val appsConf = restConfManager.appsConf ?: return

      if (!appsConf.enableSchedules)
      {
         // With schedules off no new alarm is set, and apps fall back to the requested-apps rule
         // in disableAppScheduling.
         executor.execute { disableAppScheduling() }
         return
      }

      // The index and next change are computed once here and shared by the background pass and the
      // new alarm, so both act on the same hour.
      val scheduleIndex = AppsSchedulingManagerSchedulingIndexesHelper.getCurrentScheduleIndex()
      val nextAlarmApps = getNextAlarmApps(scheduleIndex, appsConf.apps)

      executor.execute { applyAppsScheduleConfig(appsConf, scheduleIndex, nextAlarmApps) }

      scheduleNextAlarm(nextAlarmApps)
   }

   @Synchronized
   private fun disableAppScheduling()
   {
      // scheduling is off: suspend only the requested apps, skipping the ones being approved
      val requestedApps = confManager.requestedApps
      val approvingApps = confManager.approvingApps

      // Each installed package not being approved is set explicitly, so apps suspended by an
      // earlier schedule are lifted unless they are also requested; no notifications or firewall
      // events are sent on this path.
      val appsPackages = AppsUtils.getInstalledApplicationsPackageNames(context, false)
      for (appPackageName in appsPackages)
      {
         if (approvingApps.contains(appPackageName)) continue
         if (requestedApps.contains(appPackageName))
         {
            AppsUtils.setAppSuspended(context, appPackageName, true)
         }
         else
         {
            AppsUtils.setAppSuspended(context, appPackageName, false)
         }
      }
   }

   // Handles both alarm actions the same way up to rescheduling: it reapplies the current hour's
   // states, and that pass also shows the expires-soon notifications when the warning alarm fired.
   fun onAlarm(action: String)
   {
      Timber.d("onAlarm")
      val appsConf = restConfManager.appsConf ?: run {
         Timber.e("onAlarm: appsConf is null")
         return
      }

      val scheduleIndex = AppsSchedulingManagerSchedulingIndexesHelper.getCurrentScheduleIndex()
      val nextAlarmApps = getNextAlarmApps(scheduleIndex, appsConf.apps)

      executor.execute { applyAppsScheduleConfig(appsConf, scheduleIndex, nextAlarmApps) }

      if (action != WARNING_ACTION)
      {
         // a warning alarm doesn't reschedule, the enable/suspend alarm it precedes is still pending
         scheduleNextAlarm(nextAlarmApps)
      }
   }

   private fun scheduleNextAlarm(nextAlarmApps: AlarmApps)
   {
      val appsConf = restConfManager.appsConf ?: return
      if (!appsConf.enableSchedules)
      {
         Timber.w("app schedules are not enabled")
         return
      }
      // -1 means no installed scheduled app ever changes state, so there is nothing to wake up
      // for.
      if (nextAlarmApps.timeInMillis == -1L)
      {
         Timber.w("nextAlarmApps.timeInMillis == -1L")
         return
      }

      val simpleDateFormatForLogging = getSimpleDateFormatForLogging()

      // schedule warning
      if (appsConf.scheduleWarning != 0 && nextAlarmApps.suspendApps.isNotEmpty())
      {
         // Example: scheduleWarning 15 and a suspension at 14:00 give a warning alarm at 13:45. A
         // warning is only set when some app is about to be suspended, not for apps about to be
         // enabled.
         val millisToChange = (nextAlarmApps.timeInMillis - System.currentTimeMillis())
         val warningInMs = appsConf.scheduleWarning * 60 * 1000
         val scheduledWarningTimeMillis = nextAlarmApps.timeInMillis - warningInMs
         // don't set the warning if the next change is less than 1 min away
         if (millisToChange > 60 * 1000L)
         {
            Timber.d("scheduleNextAlarm: warningApps: ${nextAlarmApps.suspendApps} dateTime: ${simpleDateFormatForLogging.format(Date(scheduledWarningTimeMillis))}")
            // If the change is closer than the warning lead, this time is already past and
            // AlarmManager fires the warning at once. The alarm wakes the device and is allowed in
            // idle, while the change alarm below is a plain RTC alarm that waits for the device's
            // next wake-up if it sleeps.
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, scheduledWarningTimeMillis,
               getSchedulingAlarmIntent(WARNING_ACTION))
         }
         else
         {
            Timber.w("scheduleNextAlarm: not setting warning alarm since its interval is too short, warningApps: ${nextAlarmApps.suspendApps} dateTime: ${simpleDateFormatForLogging.format(Date(scheduledWarningTimeMillis))}")
         }
      }

      Timber.d("scheduleNextAlarm: enableApps: ${nextAlarmApps.enableApps} suspendApps: ${nextAlarmApps.suspendApps} dateTime: ${simpleDateFormatForLogging.format(Date(nextAlarmApps.timeInMillis))} timeInMillis: ${nextAlarmApps.timeInMillis / 1000 / 60} mins")
      // schedule the enabling/suspending
      alarmManager.set(AlarmManager.RTC, nextAlarmApps.timeInMillis,
         getSchedulingAlarmIntent(ENABLE_SUSPEND_ACTION))
   }

   private fun getSimpleDateFormatForLogging(): SimpleDateFormat
   {
      // Uses the default locale and time zone; it only formats log lines.
      return SimpleDateFormat("dd E HH:mm:ss")
   }

   private fun getSchedulingAlarmIntent(action: String): PendingIntent
   {
      val alarmIntent = Intent(context, AppSchedulingAlarmReceiver::class.java)
      alarmIntent.action = action

      // Both alarms share request code 0 but stay distinct PendingIntents because their Intent
      // actions differ. Building the same intent again is what lets cancel and FLAG_UPDATE_CURRENT
      // reach an alarm already set.
      return PendingIntent.getBroadcast(context, 0, alarmIntent,
         PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
   }

   private fun cancelAppSchedulingAlarms()
   {
      alarmManager.cancel(getSchedulingAlarmIntent(WARNING_ACTION))
      alarmManager.cancel(getSchedulingAlarmIntent(ENABLE_SUSPEND_ACTION))
   }

   // Finds the earliest upcoming change among scheduled apps and groups every app that changes at
   // that same moment. Example: at index 10, apps A and B change at index 12 and C at 15, so the
   // result is the time of index 12 with A and B sorted into enable or suspend by their schedule
   // character there.
   private fun getNextAlarmApps(currentScheduleIndex: Int, apps: List<App?>): AlarmApps
   {
      var nextMill = -1L
      var scheduleIndex: Int
      val enableApps = LinkedHashSet<String>()
      val suspendApps = LinkedHashSet<String>()
      val currentTimeMillis = System.currentTimeMillis()
      for (app in apps)
      {
         // Entries without a package or schedule, and packages not installed, never contribute to
         // the next alarm.
         if (app == null || app.schedule == null || app.packageName == null) continue
         if (!AppsUtils.isPackageInstalled(context, app.packageName)) continue

         // Throws IllegalArgumentException when a schedule is not 168 characters long, which ends
         // the whole computation.
         scheduleIndex =
            AppsSchedulingManagerSchedulingIndexesHelper.getNextChangeIndex(currentScheduleIndex, app.schedule)
         // if no change, ignore
         if (scheduleIndex == -1) continue

         val addSchedule = {
            val isAppEnabled = AppsSchedulingManagerSchedulingIndexesHelper.isAppEnabled(scheduleIndex, app.schedule)
            if (isAppEnabled) enableApps.add(app.packageName) else suspendApps.add(app.packageName)
         }

         val nextChangeMill =
            AppsSchedulingManagerSchedulingIndexesHelper.getMillisToScheduleIndex(currentTimeMillis, scheduleIndex)

         // same time as the earliest change found so far, add to it
         if (nextMill == nextChangeMill)
         {
            addSchedule()
         }
         else if (nextMill == -1L || nextChangeMill < nextMill)
         {
            // A strictly earlier change discards the apps collected for the later time.
            enableApps.clear()
            suspendApps.clear()
            nextMill = nextChangeMill
            addSchedule()
         }
      }

      // timeInMillis is -1 with empty sets when no app changes.
      return AlarmApps(nextMill, enableApps, suspendApps)

   }

   @Synchronized
   private fun applyAppsScheduleConfig(appsConf: AppsConf, currentScheduleIndex: Int, nextAlarmApps: AlarmApps)
   {
      // Sets every installed, non-approving app to its state for the current hour, then warns
      // about imminent suspensions.
      val requestedApps = confManager.requestedApps

      // If two entries share a package name, associateBy keeps the last one.
      val appScheduleMap = appsConf.apps.filterNotNull().associateBy { it.packageName }

      val approvingApps = confManager.approvingApps

      // if not approved then we need to handle the schedule
      val appsPackages = AppsUtils.getInstalledApplicationsPackageNames(context, false)
      for (appPackageName in appsPackages)
      {
         // Apps in approval are left untouched in both directions.
         if (approvingApps.contains(appPackageName)) continue

         val hasSchedule: Boolean
         val suspend: Boolean
         val schedule = appScheduleMap[appPackageName]?.schedule
         if (schedule != null)
         {
            // Any character other than '0' at the current hour counts as allowed here.
            suspend = schedule[currentScheduleIndex] == '0'
            hasSchedule = true
         }
         else
         {
            // no schedule, so suspend only if requested
            suspend = requestedApps.contains(appPackageName)
            hasSchedule = false
         }

         // Side effects follow only when setAppSuspended returns true, so apps it reports
         // unchanged get no event or notification, and repeated passes in the same hour stay
         // quiet.
         if (AppsUtils.setAppSuspended(context, appPackageName, suspend))
         {
            if (!suspend)
            {
               EventBus.getDefault().post(FirewallExclusionsSyncEvent(appPackageName)) // fast track the new exclusion
            }
            // send notification to user if set for the app
            if (hasSchedule)
            {
               // Requested apps without a schedule change state without a notification.
               if (suspend)
               {
                  showScheduledAccessExpiredNotification(context, appPackageName)
               }
               else
               {
                  showScheduledAccessGrantedNotification(context, appPackageName)
               }
            }
         }
      }


      // handle warnings about to be suspended, if needed
      if (appsConf.scheduleWarning != 0 && nextAlarmApps.suspendApps.isNotEmpty())
      {
         val millisToChange = (nextAlarmApps.timeInMillis - System.currentTimeMillis())
         // With scheduleWarning 15, a change 10 minutes away notifies with 10 and one 30 minutes
         // away notifies nothing. Under a minute also notifies nothing, matching the rule used
         // when setting the warning alarm.
         if (millisToChange > 60 * 1000L && millisToChange <= appsConf.scheduleWarning * 60 * 1000)
         {
            for (packageName in nextAlarmApps.suspendApps)
            {
               // Minutes are truncated, so 14 min 50 s shows as 14.
               showScheduledAccessExpiresSoonNotification(context, packageName, (millisToChange / 1000 / 60).toInt())
            }
         }
      }
   }

   private fun showScheduledAccessGrantedNotification(context: Context, packageName: String)
   {
      val title = context.getString(R.string.scheduled_app_access_granted_notification_title)
      val body = String.format(context.getString(R.string.scheduled_app_access_granted_notification_body),
         AppsUtils.getAppName(context, packageName))
      // All three notifications use the tag app_access_<package> with id 3, so a later one for the
      // same app replaces the earlier one.
      showScheduledAppAccessNotification(context, "app_access_$packageName", title, body)
   }

   private fun showScheduledAccessExpiredNotification(context: Context, packageName: String)
   {
      val title = context.getString(R.string.scheduled_app_access_expired_notification_title)
      val body = String.format(context.getString(R.string.scheduled_app_access_expired_notification_body),
         AppsUtils.getAppName(context, packageName))
      showScheduledAppAccessNotification(context, "app_access_$packageName", title, body)
   }

   private fun showScheduledAccessExpiresSoonNotification(context: Context, packageName: String, inMins: Int)
   {
      val title = context.getString(R.string.scheduled_app_access_expires_soon_notification_title)
      val body = String.format(context.getString(R.string.scheduled_app_access_expires_soon_notification_body),
         AppsUtils.getAppName(context, packageName), "$inMins ${if (inMins == 1) "minute" else "minutes"}")
      showScheduledAppAccessNotification(context, "app_access_$packageName", title, body)
   }

   private fun showScheduledAppAccessNotification(context: Context, id: String, title: String, body: String)
   {
      val builder = Notification.Builder(context, MiscUtils.getNotificationChannel(context, "apps_information_only"))
      // Tapping opens MainActivity; setAutoCancel(false) leaves the notification in place after
      // the tap.
      val pendingIntent = PendingIntent.getActivity(context, 0, Intent(context, MainActivity::class.java),
         PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
      val notification =
         builder.setStyle(Notification.BigTextStyle().bigText(body)).setSmallIcon(R.mipmap.notification_small)
            .setContentTitle(title).setAutoCancel(false).setContentIntent(pendingIntent).build()
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      notificationManager.notify(id, 3, notification)
   }


   // Earliest upcoming change time in epoch milliseconds, or -1 when none, with the packages
   // enabled or suspended at that moment.
   data class AlarmApps(val timeInMillis: Long, val enableApps: Set<String>, val suspendApps: Set<String>)

   companion object
   {
      // Intent actions that tell the change alarm apart from the warning alarm, both in the
      // receiver intent and in onAlarm.
      const val ENABLE_SUSPEND_ACTION = "com.drararo.androidforwork.ENABLE_SUSPEND_ACTION"
      const val WARNING_ACTION = "com.drararo.androidforwork.WARNING_ACTION"

   }
}
