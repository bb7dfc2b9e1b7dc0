/*
 * Turns floats, epoch-millisecond timestamps, transport names and URLs into display or export
 * strings; the grouped float formatter builds on the rounding one.
 */
package eu.wellavex.adrtool2023.utils

import eu.wellavex.adrtool2023.model.TransportSerialized
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlin.math.pow
import kotlin.math.roundToLong

fun Float.toString(decimals: Int): String {
    // Rounds to the given decimals: with 2, power is 100, so 3.14159 becomes 314.159, rounds to
    // 314 and gives 3.14; toPlainString avoids exponent notation.
    val power = 10.0.pow(decimals).toLong()
    return ((this.toDouble() * power).roundToLong() / power.toDouble()).toBigDecimal().toPlainString()
}

fun Float.toString(decimals: Int, formatted: Boolean): String {
    if (!formatted) {
        return this.toString(decimals)
    }
    val string = this.toString(decimals)
    // Looks for a dot first, then a comma; a separator at index 0 counts as none.
    val separatorIndex = string.indexOf(".").let {
        if (it > 0) {
            return@let it
        }
        return@let string.indexOf(",").let {
            if (it > 0) {
                return@let it
            }
            return@let -1
        }
    }
    if (separatorIndex < 0) {
        // no separator
        return string.reversed().chunked(3).joinToString(" ").reversed()
    }
    val separator = string.substring(separatorIndex, separatorIndex + 1)
    // Digits are reversed and cut into threes so grouping starts at the right: 1234567 gives 765,
    // 432, 1, joined and reversed to 1 234 567; the fraction stays ungrouped.
    val integerGroups = string.substringBefore(separator).reversed().toCharArray().toList().chunked(3)
    val fractionalGroup = string.substringAfter(separator)
    val formattedInteger = integerGroups.joinToString(" ") { it.joinToString("") }.reversed()
    return "${formattedInteger}$separator${fractionalGroup}"
}

/**
 * Date part in UTC, as year-month-day.
 */
fun Long.formattedDate(): String {
    return Instant.fromEpochMilliseconds(this)
        .toLocalDateTime(TimeZone.UTC).date.toString()
}

fun getExportFilename(transportSerialized: TransportSerialized, extension: String): String {
    val fileName = transportSerialized.transportName + "." + extension
    return fileName.replace(Regex("[/:;~#^|$%&*!]"), "_")
}

fun addHttpPrefix(url: String): String {
    return if (url.lowercase().matches(Regex("^\\w+://.*"))) url else "http://${url}"
}
