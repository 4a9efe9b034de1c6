/*
 * Turns epoch-millisecond timestamps into display strings in the device's default time zone.
 * daysFromToday counts the calendar days between a timestamp and now. formatRelativeDate uses that
 * count to choose a bare HH:mm time, the localized yesterday text plus the time, or a full
 * yyyy-MM-dd HH:mm date. Both formatters build a new SimpleDateFormat on every call.
 */
package net.cylavo.app.util

import android.annotation.SuppressLint
import io.obnolia.mobile.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import net.cylavo.app.base.MyApplication

@SuppressLint("SimpleDateFormat")
object DateUtils2 {

    /**
     * 计算当前日期比目标日期少了几天
     */
    fun daysFromToday(targetDate: Long): Int {
        try {
            val targetCal = Calendar.getInstance().apply {
                timeInMillis = targetDate
            }
            val todayCal = Calendar.getInstance()

            // Compares DAY_OF_YEAR values, and when the year changes it adds the days left in the
            // earlier year. Example: today is Dec 31 of a 365-day year and the target is Jan 1, so
            // the result is 365 - 365 + 1 = 1.
            if (targetCal[Calendar.YEAR] == todayCal[Calendar.YEAR]) {
                return targetCal[Calendar.DAY_OF_YEAR] - todayCal[Calendar.DAY_OF_YEAR]
            } else if (targetCal[Calendar.YEAR] > todayCal[Calendar.YEAR]) {
                val maxDayOfYear = todayCal.getActualMaximum(Calendar.DAY_OF_YEAR)
                return maxDayOfYear - todayCal[Calendar.DAY_OF_YEAR] + targetCal[Calendar.DAY_OF_YEAR]
            } else {
                val maxDayOfYear = targetCal.getActualMaximum(Calendar.DAY_OF_YEAR)
                // This is the mirror case, with the target in the earlier year, so the count is
                // negative. Example: target Dec 31 (day 365) and today Jan 1 gives -(365 - 365 +
                // 1) = -1, which formatRelativeDate shows as yesterday.
                return -(maxDayOfYear - targetCal[Calendar.DAY_OF_YEAR] + todayCal[Calendar.DAY_OF_YEAR])
            }

        } catch (e: Exception) {
            e.printStackTrace()
            return -1
        }

    }

    /**
     * 格式化相对日期
     * 如果日期是今天,则格式化时间，如HH:mm
     * 如果日期是昨天，格式化 "昨天 HH:mm"
     * 否则，按 yyyy-MM-dd HH:mm 格式化
     */
    fun formatRelativeDate(time: Long?): String {
        if (time == null) return ""
        val days = daysFromToday(time)
        val context = MyApplication.getContext()
        return when {
            days == 0 // 今天
            -> {
                formatTime(time)
            }

            days == -1 // 昨天
            -> {
                String.format(
                    "%s %s",
                    context.getString(R.string.yestody),
                    formatTime(time)
                )
            }
            else // 其他
            -> {
                formatDateTime(time)
            }
        }
    }

    /**
     * 格式化时间，如 HH:mm
     */
    fun formatTime(time: Long?): String {
        try {
            if (time != null) {
                return SimpleDateFormat("HH:mm").format(Date(time))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    /**
     * 格式 yyyy-MM-dd HH:mm
     */
    fun formatDateTime(time: Long?): String {
        try {
            if (time != null) {
                return SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(time))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
