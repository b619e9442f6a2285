/*
 * Turns a timestamp into a short relative label. Times from today become seconds, minutes or hours
 * ago; then come a yesterday label, a month-day form within the same year, and a full date for
 * older years. The string overload parses its input with FormatUtils.fromDatetime and passes the
 * result to the Long overload. That overload reads its labels from the resources of AppContext's
 * top activity and compares calendar fields through the private helpers below.
 */
package com.android.leanhub.utils

import com.android.leanhub.biz.R
import com.ej.common.cache.AppContext
import com.ej.common.utils.FormatUtils

import java.text.ParseException
import java.util.Calendar

@Throws(ParseException::class)
fun formatDate(dateTime: String?,accurate:Boolean): String {
    dateTime?.let {
        val value = FormatUtils.fromDatetime(it)
        return formatDate(value, accurate)
    }
    return ""
}

fun formatDate(timeValue: Long,accurate:Boolean): String {
    val today = Calendar.getInstance()
    val createDay = Calendar.getInstance()
    createDay.timeInMillis = timeValue
    // With no top activity there are no resources to read the labels from, so an empty string is
    // returned.
    val context = AppContext.INSTANCE.topActivity ?: return ""
    val res = context.resources

    if (isSameDay(today, createDay)) {//相同一天
        // This is the elapsed time in seconds. For example, 150 s falls in the minute branch as
        // 150 / 60 = 2, and 7300 s falls in the hour branch as 7300 / 3600 = 2. A timestamp later
        // than now gives a negative span, which gets the seconds label.
        val timeSpan = (System.currentTimeMillis() - timeValue) / 1000
        return if (timeSpan < 60) {
            res.getString(R.string.second_ago)
        } else if (timeSpan < 3600) {
            val ts: Long = timeSpan / 60
            String.format(res.getString(R.string.minute_ago, ts))
        } else {
            val ts: Long = timeSpan / 60 / 60
            String.format(res.getString(R.string.hour_ago), ts)
        }
    }

    val days = betweenDays(today, createDay)
    // betweenDays returns an absolute count, so a date one day ahead of today also gives 1.
    return if (days == 1) {
        if (accurate) {
            res.getString(R.string.yesterday) + FormatUtils.dayTimeMinute(timeValue)
        } else {
            res.getString(R.string.yesterday)
        }
    } else if (isSameYear(today, createDay)) {
        FormatUtils.formatMonthDay(timeValue, accurate)
    } else {
        FormatUtils.formatDateTime(timeValue, accurate)
    }
}


private fun isSameDay(cal1: Calendar?, cal2: Calendar?): Boolean {
    if (cal1 == null || cal2 == null) {
        throw IllegalArgumentException("The date must not be null")
    }
    return cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
            cal1[Calendar.MONTH] == cal2[Calendar.MONTH] &&
            cal1[Calendar.DAY_OF_MONTH] == cal2[Calendar.DAY_OF_MONTH]
}

/***
 * 计算两个日期之间间隔多少天
 */
private fun betweenDays(date1: Calendar, date2: Calendar): Int {
    //得到年的天数
    var timeDistance = 0
    val fDay = date1[Calendar.DAY_OF_YEAR]
    val eDay = date2[Calendar.DAY_OF_YEAR]
    val year1 = date1[Calendar.YEAR]
    val year2 = date2[Calendar.YEAR]
    // When the years differ, the lengths of the years in between are summed to offset the
    // day-of-year difference, using the Gregorian leap rule. For example, if today is day 1 and
    // the other date is day 365 of the previous non-leap year, the result is |365 - 1 - 365| = 1.
    return if (year1 != year2) { //不同年
        var tempyear = year1
        while (tempyear < year2) {
            timeDistance += if (tempyear % 4 == 0 && tempyear % 100 != 0 || tempyear % 400 == 0) { //闰年
                366
            } else { //不是闰年
                365
            }
            tempyear++
        }
        while (tempyear > year2) {
            tempyear--
            timeDistance -= if (tempyear % 4 == 0 && tempyear % 100 != 0 || tempyear % 400 == 0) 366 else 365
        }
        Math.abs(eDay - fDay + timeDistance)
    } else {
        println("判断day2 - day1 : " + (eDay - fDay))
        Math.abs(eDay - fDay)
    }
}


/**
 * 是否同年
 */
private fun isSameYear(date1: Calendar, date2: Calendar): Boolean {
    val year1 = date1[Calendar.YEAR]
    val year2 = date2[Calendar.YEAR]
    return year1 == year2
}
