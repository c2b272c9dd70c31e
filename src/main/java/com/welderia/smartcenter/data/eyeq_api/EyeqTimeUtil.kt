/*
 * Wraps a DBProgram and derives display values from its UTC start and end strings and its
 * millisecond fields. start is parsed when the object is built. end, duration and the formatted
 * texts are lazy and computed once per instance, using formatters set to the default zone and
 * locale when the object is built. live() checks the current time against start and end, while
 * getTimeWithUTC works on any given Date.
 */
package com.welderia.smartcenter.data.eyeq_api

import com.welderia.smartcenter.data.db_entities.DBProgram
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class EyeqTimeUtil(val program: DBProgram) {
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }
    private val reverseDateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }
    private val timeAmPmFormat = SimpleDateFormat("hh:mm a", Locale.getDefault()).apply {
        timeZone = TimeZone.getDefault()
    }

    /**
     * Any parse failure is logged and yields the epoch (Date(0)), so callers never receive an
     * exception.
     */
    private fun parseUtc(s: String): Date =
        try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm").apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(s)
        } catch (e: Exception) {
            e.printStackTrace()
            Date(0)
        }

    /**
     * Formats the date as UTC wall-clock text and parses that text back in the default time zone.
     */
    private fun toLocalTime(date: Date): Date =
        try {
            val utcDate =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(date)

            // Reading UTC wall-clock text in the default zone shifts the instant by that zone's
            // offset: 10:00 UTC becomes 10:00 local, which in UTC+2 is 08:00 UTC.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm", Locale.ENGLISH).parse(utcDate) ?: date
        } catch (e: ParseException) {
            e.printStackTrace()
            date
        }

    val start = parseUtc(program.startUTC)

    val end: Date by lazy {
        parseUtc(program.endUTC)
    }

    /**
     * Taken from the millisecond fields, not from the parsed start and end.
     */
    val duration: Long by lazy { (program.endMsUTC - program.startMsUTC) }

    val durationText: String by lazy {
        var remainder = duration
        // Example: 5,400,000 ms gives hours 1, remainder 1,800,000, minutes 30, so "01:30"; % 24
        // wraps a 25-hour span to "01:00".
        val hours = remainder / (60 * 60 * 1000) % 24
        remainder %= 60 * 60 * 1000
        val minutes = remainder / (60 * 1000) % 60
        "%02d:%02d".format(hours, minutes)
    }

    val startDate by lazy { dateFormat.format(start) }

    val startDateReverse by lazy { reverseDateFormat.format(start) }

    val startTime by lazy { timeFormat.format(start) }

    val endTime by lazy { timeFormat.format(end) }

    val startTimeAMPM by lazy { timeAmPmFormat.format(start) }

    /**
     * Reads the date's fields at the device's current UTC offset, sets them on a local calendar
     * and converts the result with [toLocalTime].
     */
    fun getTimeWithUTC(date: Date): Date {
        val calendar = Calendar.getInstance()
        // The offset is the one in force now, not at the given date, so dates across a
        // daylight-saving change use today's offset.
        val offsetInMillis = calendar.timeZone.getOffset(System.currentTimeMillis())
        val dateUtc = DateTime(date, DateTimeZone.forOffsetMillis(offsetInMillis))
        val dtStart = dateUtc.toString()
        // Joda's ISO text looks like yyyy-MM-ddTHH:mm:ss.SSS+hh:mm; splitting on "." drops
        // milliseconds and offset, then "T" separates date from time.
        val tStart = dtStart.split(".")[0].split("T")
        val month = tStart[0].split("-")[1]
        val year = tStart[0].split("-")[0]
        val day = tStart[0].split("-")[2]
        val hour = tStart[1].split(":")[0]
        val minute = tStart[1].split(":")[1]

        // Only five fields are set, so seconds and milliseconds keep the current time's values.
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour.toInt())
        cal.set(Calendar.MINUTE, minute.toInt())
        cal.set(Calendar.YEAR, year.toInt())
        cal.set(Calendar.MONTH, month.toInt() - 1)
        cal.set(Calendar.DAY_OF_MONTH, day.toInt())

        return toLocalTime(cal.time)
    }

    fun live(): Boolean {
        val now = Calendar.getInstance().time
        // Both bounds are inclusive.
        return now >= start && now <= end
    }
}
