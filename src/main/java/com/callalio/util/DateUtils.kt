/*
 * Formats the current time, tests whether a time string falls on today or yesterday, counts whole
 * hours between two hour-precision strings and records when an event first happens. Each call
 * builds its own SimpleDateFormat with the default locale and time zone. isToday and isYesterday
 * format both instants with the caller's pattern and hand the strings to isSameDay, which parses
 * them again and compares calendar fields. formatCurrentTime's default pattern is the one
 * hoursBetween parses, so its output can be passed straight in.
 */
package com.callalio.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * 获得现在时间加上文字转换
     */
    fun currentTimeText(l:Long):String{
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        // Minute precision, e.g. 2018-09-19 08:05.
        return sdf.format(Date(System.currentTimeMillis()))
    }


    /**
     * 是否是当天
     */
    fun isToday(dateStr:String,pattern:String ="yyyy-MM-dd HH:mm:ss"):Boolean{
        // parse throws ParseException to the caller when dateStr does not fit the pattern; nothing
        // here catches it.
        val sdf = SimpleDateFormat(pattern, Locale.getDefault())
        //日期Date
        val date = sdf.parse(dateStr)
        //今天的时间
        val today = Date(System.currentTimeMillis())
        //日期转字符串
        val date1 = sdf.format(date)
        val date2 = sdf.format(today)

        // The pattern is passed on so isSameDay parses with the same format that produced both
        // strings.
        return isSameDay(date1, date2,pattern)

    }


    /**
     * 是否是昨天
     */
    fun isYesterday(date:String,pattern:String ="yyyy-MM-dd HH:mm:ss"):Boolean{
        //时间格式
        val sdf=SimpleDateFormat(pattern, Locale.getDefault())
        //指定时间 字符串转日期
        val deDate = sdf.parse(date)
        //今天的时间
        val today = Date(System.currentTimeMillis())
        //calendar获得今天的时间
        val calendar = Calendar.getInstance()
        //calendar设置为今天的时间
        calendar.time = today
        //减去一天 获得昨天
        calendar.add(Calendar.DATE, -1)
        // add rolls across month ends: on March 1 this gives the last day of February.
        val yesterdayDate = calendar.time
        //日期转字符串
        val date1 = sdf.format(deDate)
        val date2 = sdf.format(yesterdayDate)

        return isSameDay(date1, date2,pattern)
    }

    /**
     * 记录事件发生的时间
     */
    fun recordEventTime(eventName:String,pattern: String ="yyyy-MM-dd HH:mm:ss"){

        //时间格式
        val sdf=SimpleDateFormat(pattern, Locale.getDefault())
        //calendar获得今天的时间
        val calendar = Calendar.getInstance()
        val currentTime = sdf.format(calendar.time)


        LogUtil.log(msg = "$eventName:$currentTime")


        //检查是否存在了，避免被覆盖
        if (CacheUtils.getString(eventName).isEmpty()) {
            // Only the first time per event name is kept; later calls still log but leave a
            // non-empty cached value alone.
            CacheUtils.putString(eventName, currentTime)
        }


    }

    /**
     * 格式化当前的时间,数据类型是 2018-09-19 08
     */
    fun formatCurrentTime(pattern: String = "yyyy-MM-dd HH"): String {
        val formatter = SimpleDateFormat(pattern, Locale.getDefault())
        val currTime = Date(System.currentTimeMillis())
        val dateStr = formatter.format(currTime)


        return dateStr
    }


    /**
     * 开始时间和结束时间的之间的小时数
     */
    fun hoursBetween(startTime: String, endTime: String): Int {

        //时间格式
        val sdf = SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault())
        //calendar获得今天的时间
        val calendar = Calendar.getInstance()

        // When either string cannot be parsed, the exception is printed and 0 is returned.
        var start: Long = 0
        var end: Long = 0

        try {
            calendar.time = sdf.parse(startTime)
            start = calendar.timeInMillis

            calendar.time = sdf.parse(endTime)
            end = calendar.timeInMillis

        } catch (e: Exception) {
            e.printStackTrace()
            return 0
        }

        // Integer division truncates: 2018-09-19 08 to 2018-09-19 11 gives 10,800,000 / 3,600,000
        // = 3, and an end before the start gives a negative count.
        return ((end - start) / (1000 * 60 * 60)).toInt()
    }

    /**
     * 是否是同一天
     */
    fun isSameDay(dateStr1: String,dateStr2:String,pattern: String ="yyyy-MM-dd HH:mm:ss"):Boolean{
        //字符串转日期
        val date1 = SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr1)
        //字符串转日期
        val date2 = SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr2)

        // The comparison is by calendar date in the default zone, not a 24-hour window: 23:59 and
        // 00:01 of the same date match.
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val year1 = cal1.get(Calendar.YEAR)
        val month1 = cal1.get(Calendar.MONTH)
        val day1 = cal1.get(Calendar.DATE)

        val cal2 = Calendar.getInstance()
        cal2.time = date2
        val year2 = cal2.get(Calendar.YEAR)
        val month2 = cal2.get(Calendar.MONTH)
        val day2 = cal2.get(Calendar.DATE)

        //判断是否是同一天
        if ((year1 == year2) && (month1 == month2) && (day1 == day2)) {
            return true
        }
        return false
    }
}
