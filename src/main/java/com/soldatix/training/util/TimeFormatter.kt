/*
 * Splits a millisecond duration into days, hours, minutes and seconds with integer division and
 * modulo, dropping leftover milliseconds. toSplitTime returns each part as a string, with hours,
 * minutes and seconds zero-padded to two digits. formatClock ignores whole days and returns a
 * clock string.
 */
package com.soldatix.training.util

import com.soldatix.training.bean.SplitTime

object TimeFormatter {

    /**
     * 转为时间对象
     * */
    fun toSplitTime(millis: Long): SplitTime {
        val time = SplitTime()
        val millisToDay = 3600 * 24 * 1000
        val millisToHour = 3600 * 1000
        val millisToMinute = 60 * 1000

        val day: Int
        val hour: Int
        val minute: Int
        val second: Int

        // For example, 90,061,000 ms gives day 1 with 3,661,000 ms left, then hour 1, minute 1 and
        // second 1, stored as "1", "01", "01", "01".
        var remainder = millis % millisToDay
        day = (millis / millisToDay).toInt()
        hour = (remainder / millisToHour).toInt()
        remainder %= millisToHour
        minute = (remainder / millisToMinute).toInt()
        second = (remainder % millisToMinute / 1000).toInt()

        // Days are neither padded nor capped.
        time.day = day.toString()

        if (hour < 10) {
            time.hour = "0$hour"
        } else {
            time.hour = hour.toString()
        }

        if (minute < 10) {
            time.minute = "0$minute"
        } else {
            time.minute = minute.toString()
        }

        if (second < 10) {
            time.second = "0$second"
        } else {
            time.second = second.toString()
        }

        return time
    }

    fun formatClock(millis: Long): String {
        val millisToHour = 3600 * 1000
        val millisToMinute = 60 * 1000

        val hour: Int
        val minute: Int
        val second: Int

        // Whole days are discarded, so 90,061,000 ms becomes "01:01:01".
        var remainder = millis % (3600 * 24 * 1000)
        hour = (remainder / millisToHour).toInt()
        remainder %= millisToHour
        minute = (remainder / millisToMinute).toInt()
        second = (remainder % millisToMinute / 1000).toInt()

        val sMinute = if (minute < 10) {
            "0$minute"
        } else {
            minute.toString()
        }
        val sSecond = if (second < 10) {
            "0$second"
        } else {
            second.toString()
        }
        // The hour field appears only when non-zero, so 61,000 ms gives "01:01".
        return if (hour > 0) {
            val sHour = if (hour < 10) {
                "0$hour"
            } else {
                hour.toString()
            }
            "$sHour:$sMinute:$sSecond"
        } else {
            "$sMinute:$sSecond"
        }

    }
}
