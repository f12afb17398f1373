/*
 * Maps a weekly schedule string of 168 hourly characters onto clock time: index = day * 24 + hour,
 * with day 0 being Calendar's Sunday and '1' meaning allowed.
 */
package com.drararo.androidforwork

import java.util.Calendar

object AppsSchedulingManagerSchedulingIndexesHelper
{
   fun getNextChangeIndex(currentScheduleIndex: Int, schedule: String): Int
   {
      // verify
      if (schedule.length != 24 * 7) throw IllegalArgumentException("schedule is expected to be ${24 * 7}")

      val scheduleDigit = schedule[currentScheduleIndex]
      // Scans forward, then wraps to the start of the week. Example: '1' from 9 to 17 daily,
      // current index 33 (Monday 09:00), gives 42; -1 means all characters match.
      for (i in currentScheduleIndex until schedule.length)
      {
         if (schedule[i] != scheduleDigit) return i
      }
      for (i in 0 until currentScheduleIndex)
      {
         if (schedule[i] != scheduleDigit) return i
      }
      return -1
   }

   fun getCurrentScheduleIndex(): Int
   {
      val calendar = Calendar.getInstance()
      return (calendar[Calendar.DAY_OF_WEEK] - 1) * 24 + calendar[Calendar.HOUR_OF_DAY]
   }


   fun getMillisToScheduleIndex(currentTimeMillis: Long, index: Int): Long
   {
      // verify
      if (index < 0 || index >= 24 * 7) throw IllegalArgumentException("index is expected to be 0..${24 * 7 - 1}")

      val calendar = Calendar.getInstance()
      val day = index / 24
      val hour = index % 24
      calendar[Calendar.DAY_OF_WEEK] = day + 1
      calendar[Calendar.HOUR_OF_DAY] = hour
      calendar[Calendar.MINUTE] = 0
      calendar[Calendar.SECOND] = 0
      calendar[Calendar.MILLISECOND] = 0

      // An hour already passed this week moves to the same hour next week.
      if (calendar.timeInMillis - currentTimeMillis < 0)
      {
         // its in the next week
         calendar.add(Calendar.WEEK_OF_YEAR, 1)
         return calendar.timeInMillis
      }

      return calendar.timeInMillis
   }

   fun isAppEnabled(index: Int, schedule: String): Boolean
   {
      return schedule[index] == '1'
   }
}
