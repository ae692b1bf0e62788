package com.solvilin.client.extensions

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The 'Z' in DateFormat13 is a literal, so it reads no zone; the formatter's zone decides.
 */
enum class DateFormat(val value: String) {
    DateFormat2("yyyy-MM-dd HH:mm:ss"),
    DateFormat13("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
}

/** The forms a CMS date comes in, tried in this order by checkDateFormat. */
private val cmsDateFormats = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", DateFormat.DateFormat2.value, "yyyy-MM-dd")

/** The site's zone from the stored "timezone" preference; an empty one means the device's zone. */
private fun siteZone(timeZone: String): TimeZone =
    if (timeZone.isEmpty()) TimeZone.getDefault() else TimeZone.getTimeZone(timeZone)

/**
 * A new SimpleDateFormat is built per call because the class is not thread-safe; Locale.US keeps
 * the digits fixed.
 */
private fun formatter(format: String, zone: TimeZone = TimeZone.getDefault()) =
    SimpleDateFormat(format, Locale.US).apply { timeZone = zone }

/**
 * Throws ParseException on text not matching fromFormat. An unknown zone ID falls back to GMT. For
 * example, 12:00 read in UTC and written for UTC+2 reads 14:00.
 */
private fun convert(date: String, fromFormat: String, fromZone: TimeZone, toFormat: String, toZone: TimeZone): String =
    formatter(toFormat, toZone).format(formatter(fromFormat, fromZone).parse(date)!!)

fun getCurrentDate(format: String): String = formatter(format).format(Date())

/**
 * Parses in the device's zone and throws on unparsable input.
 */
fun getDate(date: String, format: String): Date = formatter(format).parse(date)!!

fun getDateStringInUTC(date: Date, format: String): String =
    formatter(format, TimeZone.getTimeZone("UTC")).format(date)

/** Reads a UTC date and writes it in the site's zone. */
fun getDateInLocalFormatFromUTC(date: String, format: String, timeZone: String): String =
    convert(date, format, TimeZone.getTimeZone("UTC"), format, siteZone(timeZone))

/** Reads a date of the device's zone and writes it in the site's zone. */
fun convertTimeLocalToSite(date: String, fromFormat: String, toFormat: String, timeZone: String): String =
    convert(date, fromFormat, TimeZone.getDefault(), toFormat, siteZone(timeZone))

/** Reads this date as the site's time and writes it in UTC. */
fun String.convertTimeZoneToUTC(fromFormatStr: String, timeZone: String, format: String): String =
    convert(this, fromFormatStr, siteZone(timeZone), format, TimeZone.getTimeZone("UTC"))

/** The date days after date, both in DateFormat2. */
fun getNextDateFromADate(date: String, days: Int): String {
    val calendar = Calendar.getInstance()
    calendar.time = getDate(date, DateFormat.DateFormat2.value)
    // A month's last day plus 1 gives the next month's first day; negative days go back.
    calendar.add(Calendar.DAY_OF_MONTH, days)
    return formatter(DateFormat.DateFormat2.value).format(calendar.time)
}

/** Brings a CMS date (date only, or date and time with or without an offset) to DateFormat2; the offset is not applied. */
fun checkDateFormat(date: String): String {
    // The longest forms are tried first because parse ignores trailing text, so trying
    // "yyyy-MM-dd" first would drop the time.
    for (format in cmsDateFormats) {
        val parsed = runCatching { formatter(format).parse(date) }.getOrNull() ?: continue
        return formatter(DateFormat.DateFormat2.value).format(parsed)
    }
    // Unparsable input comes back unchanged, not in DateFormat2.
    return date
}
