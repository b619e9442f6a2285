/*
 * Wraps a FragmentDatePicker in the BaseDialog show and hide flow and remembers the last picked
 * date. The constructor fixes the selectable range and an output date pattern. The fragment
 * reports picks through handler, which stores the date and forwards it to whichever listener the
 * latest show call supplied. Each show preselects the stored date, so reopening starts where the
 * user left off.
 */
package com.eg.common.ui.dialog

import android.graphics.Color

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment

import com.eg.common.ui.date.DatePickerBuilder
import com.eg.common.ui.date.FragmentDatePicker
import com.eg.common.ui.date.OnDateTimeSelectedListener
import com.eg.common.ui.date.ResultHandler
import com.eg.common.ui.date.ShowType

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DialogDatePicker : BaseDialog {

    private var date: Date
    private var startDate: Date
    private var endDate: Date
    private val dialogFragment: FragmentDatePicker
    private var listener: OnDateTimeSelectedListener? = null
    private var format: SimpleDateFormat
    /**
     * Runs when the fragment reports a pick; the date stored here is what getSelectedDate and the
     * next show read.
     */
    private val handler: ResultHandler = object : ResultHandler {
        override fun handle(date: Date) {
            this@DialogDatePicker.date = date
            this@DialogDatePicker.listener?.let { it.onSelected(date) }
        }

    }

    constructor(context: AppCompatActivity, showTime: Boolean, starFirst: Boolean) : super(context) {
        val calendar: Calendar = Calendar.getInstance()
        date = calendar.time

        val calendarStart = Calendar.getInstance()
        // Without starFirst the range starts at the current moment, so past dates fall outside it;
        // with it, the range starts at 1949-01-01 00:00.
        if (starFirst) {
            calendarStart.set(Calendar.YEAR, 1949);
            calendarStart.set(Calendar.MONTH, Calendar.JANUARY);
            calendarStart.set(Calendar.DAY_OF_MONTH, 1);
            calendarStart.set(Calendar.HOUR_OF_DAY, 0);
            calendarStart.set(Calendar.MINUTE, 0);
        }
        startDate = calendarStart.time

        // The same Calendar is reused, and seconds and milliseconds are never reset, so both
        // bounds keep those fields from construction time.
        calendarStart.set(Calendar.YEAR, 2449)
        calendarStart.set(Calendar.MONTH, Calendar.DECEMBER)
        calendarStart.set(Calendar.DAY_OF_MONTH, 31)
        calendarStart.set(Calendar.HOUR_OF_DAY, 0)
        calendarStart.set(Calendar.MINUTE, 0)
        endDate = calendarStart.time

        val builder = DatePickerBuilder(context)
                .setTitle_2("选择年月日")
                .setCancelTextColor_2(Color.RED)
                .setOkTextColor_2(Color.BLUE)
                .setTitleTextColor_2(-0x666667)
                .setSelectedTextColor_2(-0x777778)
                .setKeepLastSelected_2(true)
                .setShowYMDHMLabel_2(true)
                .setShowType_2(ShowType.DAY)

        dialogFragment = FragmentDatePicker(handler, startDate, endDate, builder)

        // showTime only changes the output pattern, which puts two spaces before the time; the
        // picker is built with ShowType.DAY either way.
        format = if (showTime) {
            SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA)
        } else {
            SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
        }

    }

    fun formatDate(date: Date): String {
        return format.format(date)
    }

    fun getSelectedDate(): String {
        return formatDate(date)
    }


    fun show(listener: OnDateTimeSelectedListener?) {
        this.listener = listener

        dialogFragment.setSelectedTime(date)
        super.show("DatePicker")
    }

    override fun getFragment(): DialogFragment {
        return dialogFragment
    }

}
