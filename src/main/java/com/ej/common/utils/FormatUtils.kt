/*
 * Turns millisecond durations and timestamps into display strings, parses date-time text back to
 * milliseconds, and renders byte or count sizes with G/M/K suffixes. Timestamp formatters build a
 * new Calendar or SimpleDateFormat on each call, using the default time zone and locale, so no
 * formatter is kept between calls. Duration helpers instead derive fields with integer arithmetic.
 * double2Date trims the output of timeLength, while getIntTime goes the other way, reading H:M:S
 * text back into milliseconds.
 */
package com.ej.common.utils

import android.text.TextUtils
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Formatter
import java.util.Locale

/**
 * Description: 数字格式化
 */
object FormatUtils {

    /**
     * 根据时长生成视频时间格式字符串
     *
     * @param timeMs 毫秒
     */
    fun timeLength(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        val formatter = Formatter(formatBuilder, Locale.getDefault())

        // Integer division truncates, e.g. 3725999 ms → 3725 s → hours 1, minutes 2, seconds 5 →
        // 01:02:05.
        val totalSeconds = timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        formatBuilder.setLength(0)
        // Hours are not wrapped at 24, so 90000000 ms gives 25:00:00; under an hour the hours
        // field is dropped, e.g. 125000 → 02:05.
        return if (hours > 0) {
            formatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
        } else {
            formatter.format("%02d:%02d", minutes, seconds).toString()
        }
    }

    /**
     * 毫秒时间戳 转换 时:分:秒 字符串显示格式
     */
    fun dayTimeSecond(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        // Fields come from the default time zone, so one timestamp prints differently on devices
        // in different zones.
        val date = Calendar.getInstance()
        date.timeInMillis = timeMs

        // 时间规则
        var hours = date.get(Calendar.HOUR_OF_DAY) // 24小时制
        var minutes = date.get(Calendar.MINUTE)
        var seconds = date.get(Calendar.SECOND)

        formatBuilder.setLength(0)
        return String.format("%02d:%02d:%02d", hours, minutes, seconds).toString()
    }

    /**
     * 毫秒时间戳 转换 时:分 字符串显示格式
     */
    fun dayTimeMinute(timeMs: Long): String {
        val formatBuilder = StringBuilder()
        val date = Calendar.getInstance()
        date.timeInMillis = timeMs

        // 时间规则
        var hours = date.get(Calendar.HOUR_OF_DAY) // 24小时制
        var minutes = date.get(Calendar.MINUTE)

        formatBuilder.setLength(0)
        return String.format("%02d:%02d", hours, minutes).toString()
    }

    fun formatMonthTime(millisecond: Long): String {
        // Uses the default locale and time zone; no year appears in the result.
        val sdf = SimpleDateFormat("MM-dd HH:mm:ss")
        return sdf.format(Date(millisecond))
    }

    fun formatMonthDay(millisecond: Long, accurate: Boolean): String {
        var sdf: SimpleDateFormat? = null
        // accurate adds hours and minutes to the month-day output.
        sdf = if (accurate) {
            SimpleDateFormat("MM-dd HH:mm")
        } else {
            SimpleDateFormat("MM-dd")
        }
        return sdf.format(Date(millisecond))
    }

    fun formatDateTime(millisecond: Long, accurate: Boolean): String {
        var sdf: SimpleDateFormat? = null
        sdf = if (accurate) {
            SimpleDateFormat("yyyy-MM-dd HH:mm")
        } else {
            SimpleDateFormat("yyyy-MM-dd")
        }
        return sdf.format(Date(millisecond))
    }

    @Throws(ParseException::class)
    fun fromDatetime(datetime: String?): Long {
        // A null input falls back to the current time instead of failing; text that cannot be
        // parsed as yyyy-MM-dd HH:mm:ss throws ParseException.
        return datetime?.let {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = formatter.parse(it)
            date.time
        } ?: System.currentTimeMillis()
    }

    fun double2Date(time: Double): String {
        // Drops the fraction, then removes the first three characters of the duration, e.g.
        // 3725000.0 → 01:02:05 → 02:05, but 125000.0 → 02:05 → 05.
        val lTime = time.toLong()
        return timeLength(lTime).substring(3)
    }

    fun getIntTime(formatTime: String): Int {
        if (TextUtils.isEmpty(formatTime)) return 0
        // Needs at least three colon-separated parts read as hours, minutes and seconds, e.g.
        // 01:02:05 → 3725 s → 3725000; extra parts are ignored and non-numeric parts throw
        // NumberFormatException.
        val tmp = formatTime.split(":".toRegex())
        if (tmp.size < 3) return 0
        val second = tmp[0].toInt() * 3600 + tmp[1].toInt() * 60 + tmp[2].toInt()
        return second * 1000
    }

    fun formDecimal(size: Long): String {
        // Decimal thousands: 1500 → 1.5K, 2500000 → 2.5M; anything below 1000, negatives included,
        // prints as the raw number with no suffix.
        val K = 1000
        val `val` = StringBuffer()
        val format = DecimalFormat("###.0")
        if (size >= K * K * K) {
            `val`.append(format.format(size.toFloat() / (K * K * K)))
            `val`.append("G")
        } else if (size >= K * K) {
            `val`.append(format.format(size.toFloat() / (K * K)))
            `val`.append("M")
        } else if (size >= K) {
            `val`.append(format.format(size.toFloat() / K))
            `val`.append("K")
        } else if (size < K) {
            `val`.append(size.toInt())
        }
        return `val`.toString()
    }

    /**
     * Widens to Long so both overloads share one formatting path.
     */
    fun formDecimal(size: Int): String = formDecimal(size.toLong())

    /**
     * Binary units: 1536 → 1.5K, 1048576 → 1.0M; zero or negative sizes print 0B, and 1–1023 print
     * the count with a B suffix.
     */
    fun formFileSizeDecimal(size: Long): String {
        val `val` = StringBuffer()
        val format = DecimalFormat("###.0")
        if (size >= 1024 * 1024 * 1024) {
            `val`.append(format.format(size.toDouble() / (1024 * 1024 * 1024)))
            `val`.append("G")
        } else if (size >= 1024 * 1024) {
            `val`.append(format.format(size.toDouble() / (1024 * 1024)))
            `val`.append("M")
        } else if (size >= 1024) {
            `val`.append(format.format(size.toDouble() / 1024))
            `val`.append("K")
        } else if (size < 1024) {
            if (size <= 0) {
                `val`.append("0B")
            } else {
                `val`.append(size.toInt())
                `val`.append("B")
            }
        }
        return `val`.toString()
    }
}
