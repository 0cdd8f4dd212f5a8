package com.privevan.common

import android.content.Context
import android.content.res.Resources
import android.text.format.DateUtils
import com.privevan.R
import com.privevan.common.utils.CorrectTime
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

object Dates {

    /**
     * 86400, used as a fixed day length by isYesterday and isOnSameDay.
     */
    private val DAY_IN_SECONDS: Int = TimeUnit.DAYS.toSeconds(1).toInt()

    /**
     * Truncates to midnight in the timezone of Calendar.getInstance: a timestamp at 14:30 local
     * time becomes that day's 00:00 local time, returned in seconds.
     */
    fun dayStartTimestamp(timestamp: Int): Int {
        val calendar = Calendar.getInstance()
        // The Long multiplier keeps the millisecond value from overflowing Int.
        calendar.timeInMillis = timestamp * 1000L
        calendar[Calendar.MILLISECOND] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.HOUR] = 0
        // Setting HOUR_OF_DAY after HOUR makes it the most recently set hour field, so the
        // calendar resolves to hour 0 of the day.
        calendar[Calendar.HOUR_OF_DAY] = 0

        return (calendar.timeInMillis / 1000L).toInt()
    }

    fun isToday(timestamp: Int): Boolean {
        return isOnSameDay(todayTs(), timestamp)
    }

    fun isYesterday(timestamp: Int): Boolean {
        // Uses yesterday's start as one fixed day length before today's start.
        return isOnSameDay(todayTs() - DAY_IN_SECONDS, timestamp)
    }

    /**
     * Half-open window [dayTs, dayTs + 86400): with dayTs 1000, ts values 1000 through 87399 match
     * but 87400 does not; dayTs is expected to be a day start such as todayTs gives.
     */
    fun isOnSameDay(dayTs: Int, ts: Int): Boolean {
        return dayTs <= ts && dayTs + DAY_IN_SECONDS > ts
    }

    /**
     * Formats in the locale of the resources' configuration and in SimpleDateFormat's default
     * timezone.
     */
    fun formatDateTime(resources: Resources, timestamp: Int, pattern: String): String {
        val locale = resources.configuration.locale
        val date = Date(timestamp * 1000L)
        val format = SimpleDateFormat(pattern, locale)
        return format.format(date)
    }

    /**
     * TimeUnit.convert truncates toward zero, so 47 hours ahead gives 1, anything within one day
     * either side gives 0, and times further past give negative counts.
     */
    fun daysLeftUntil(startTimestampSeconds: Int): Int {
        val timestampMillis = startTimestampSeconds * 1000L
        val diffMillis = timestampMillis - CorrectTime.currentMillis()
        return TimeUnit.DAYS.convert(diffMillis, TimeUnit.MILLISECONDS).toInt()
    }

    fun secondsAgo(pastTimestamp: Int): Int {
        val correctNow = CorrectTime.currentSecs()
        // if input time is in future, return instant past
        return if (correctNow < pastTimestamp) 0
        else correctNow - pastTimestamp
    }

    /**
     * Emits only nonzero days, hours and minutes and never seconds: 90061 s splits into 1, 1, 1, 1
     * and yields day, hour and minute parts, while anything under a minute yields an empty string.
     */
    fun formatFullDuration(resources: Resources, durationSeconds: Long): String {
        var result = ""
        val timeUnits = splitSecondsToTimeUnits(durationSeconds)
        val days = timeUnits[0]
        val hours = timeUnits[1]
        val minutes = timeUnits[2]
        val seconds = timeUnits[3]

        if (days > 0) {
            // Day and hour parts carry a trailing space, so the result ends in a space when
            // minutes are zero.
            result += "$days\u200a${resources.getString(R.string.day_short)} "
        }
        if (hours > 0) {
            result += "$hours\u200a${resources.getString(R.string.hour_short)} "
        }
        if (minutes > 0) {
            result += "$minutes\u200a${resources.getString(R.string.minute_short)}"
        }

        return result
    }

    /**
     * Always returns four entries in the order days, hours, minutes, seconds, zeros included; 3661
     * s gives 0, 1, 1, 1, each with its short unit.
     */
    fun formatTimeInterval(resources: Resources, durationSeconds: Long): List<CharSequence> {
        val result = mutableListOf<CharSequence>()
        val timeUnits = splitSecondsToTimeUnits(durationSeconds)
        val days = timeUnits[0]
        val hours = timeUnits[1]
        val minutes = timeUnits[2]
        val seconds = timeUnits[3]

        result.add("$days\u200a${resources.getString(R.string.day_short)}")
        result.add("$hours\u200a${resources.getString(R.string.hour_short)}")
        result.add("$minutes\u200a${resources.getString(R.string.minute_short)}")
        result.add("$seconds\u200a${resources.getString(R.string.second_short)}")
        return result
    }

    /**
     * Chooses one of three forms: under 60 total minutes, the total minutes; under 72 total hours,
     * the total hours plus leftover minutes on a second line; otherwise days plus leftover hours.
     * For example, 5400 s gives 1 hour and 30 minutes, and 277200 s is 77 hours, so it gives 3
     * days and 5 hours.
     */
    fun formatDuration(resources: Resources, seconds: Long): String {
        val timeUnits = splitSecondsToTimeUnits(seconds)
        val days = timeUnits[0]
        val hours = timeUnits[1]
        val minutes = timeUnits[2]

        val durationMinutes: Long
        val durationHours: Long
        var minutesLabel: String
        var remainingMinutesLabel: String = ""
        val hoursLabel: String
        var remainingHoursLabel: String = ""
        val daysLabel: String

        durationMinutes = TimeUnit.SECONDS.toMinutes(seconds)
        durationHours = TimeUnit.SECONDS.toHours(seconds)

        minutesLabel = resources.getQuantityString(
            R.plurals.x_minutes_plural, durationMinutes.toInt(), durationMinutes)
        // Leftover labels stay empty when zero, and the trim on return strips the newline left
        // behind, so exactly 2 hours gives only the hours label.
        if (minutes != 0L) {
            remainingMinutesLabel = resources.getQuantityString(
                R.plurals.x_minutes_plural, minutes.toInt(), minutes)
        }

        hoursLabel = resources.getQuantityString(
            R.plurals.x_hours_plural, durationHours.toInt(), durationHours)
        if (hours != 0L) {
            remainingHoursLabel = resources.getQuantityString(
                R.plurals.x_hours_plural, hours.toInt(), hours)
        }

        daysLabel = resources.getQuantityString(R.plurals.x_days_plural, days.toInt(), days)

        if (durationMinutes >= 60) {
            if (durationHours < 72) {
                minutesLabel = "$hoursLabel\n$remainingMinutesLabel"
            } else {
                minutesLabel = "$daysLabel\n$remainingHoursLabel"
            }
        }
        return minutesLabel.trim()
    }

    /**
     * Takes the absolute difference, so future timestamps read like past ones. Counts are
     * truncated: under an hour in minutes, under a day in hours, otherwise days; 5400 s gives 1
     * with the hour unit. notifications_ago takes the count, then the unit.
     */
    fun xUnitsAgo(resources: Resources, timestamp: Int): String {
        val now = CorrectTime.currentSecs()
        val secondsAgo = Math.abs(now - timestamp)
        val units: String
        val unitResId: Int
        val unitsLeft: Int
        if (secondsAgo < 3600) {
            unitResId = R.string.minute_short
            unitsLeft = secondsAgo / 60
        } else if (secondsAgo < 86400) {
            unitResId = R.string.hour_short
            unitsLeft = secondsAgo / 60 / 60
        } else {
            unitResId = R.string.day_short
            unitsLeft = secondsAgo / 60 / 60 / 24
        }
        units = resources.getString(unitResId)
        val string = resources.getString(R.string.notifications_ago)
        return String.format(string, unitsLeft, units)
    }

    /**
     * More than one whole day shows days_plural with the day count. Otherwise it shows HH:MM:SS
     * with a single day folded into hours: 100000 s splits into 1 day, 3:46:40 and prints
     * 27:46:40.
     */
    fun formatAsCountdown(resources: Resources, secondsRemaining: Long): String {
        val timeUnits = splitSecondsToTimeUnits(secondsRemaining)
        val days = timeUnits[0]
        val hours = timeUnits[1]
        val minutes = timeUnits[2]
        val seconds = timeUnits[3]

        return if (days > 1)
            resources.getString(R.string.days_plural, days)
        else
            String.format("%02d:%02d:%02d", hours + days * 24, minutes, seconds)
    }

    /**
     * Start and end dates are compared by their "d MMM" text, which has no year. When they match,
     * the date appears once before both times; otherwise each side gets its own date and time.
     */
    fun eventDateTimeString(
        context: Context,
        startTimestampSeconds: Int,
        endTimestampSeconds: Int
    ): String {
        val startDate = monthAndDay(context.resources, startTimestampSeconds)
        val endDate = monthAndDay(context.resources, endTimestampSeconds)
        // Times use the 24-hour clock in the context's locale and the default timezone.
        val startTime = DateUtils.formatDateTime(context, startTimestampSeconds * 1000L,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR)
        val endTime = DateUtils.formatDateTime(context, endTimestampSeconds * 1000L,
            DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_24HOUR)

        return if (startDate == endDate) {
            "$startDate ${context.getString(R.string.full_date, startTime, endTime)}"
        } else {
            context.getString(R.string.full_date, "$startDate $startTime", "$endDate $endTime")
        }
    }

    private fun monthAndDay(resources: Resources, timestamp: Int): String =
        formatDateTime(resources, timestamp, "d MMM")

    // start of today in the device's local timezone, based on CorrectTime instead of the raw device clock
    private fun todayTs(): Int {
        return dayStartTimestamp(CorrectTime.currentSecs())
    }

    /**
     * splits duration in seconds into days, hours, minutes, seconds
     */
    private fun splitSecondsToTimeUnits(seconds: Long): List<Long> {
        // Each step removes the whole larger unit before taking the next: 90061 gives 1 day with
        // 3661 left, then 1 hour with 61 left, then 1 minute and 1 second. Negative input gives
        // negative parts, because TimeUnit truncates toward zero.
        val days = TimeUnit.SECONDS.toDays(seconds)
        val daysSeconds = seconds - TimeUnit.DAYS.toSeconds(days)
        val hours = TimeUnit.SECONDS.toHours(daysSeconds)
        val minutesSeconds = daysSeconds - TimeUnit.HOURS.toSeconds(hours)
        val minutes = TimeUnit.SECONDS.toMinutes(minutesSeconds)
        val secondsLeft = minutesSeconds - TimeUnit.MINUTES.toSeconds(minutes)
        return listOf(days, hours, minutes, secondsLeft)
    }

}
