package utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Reads dateToBeParsed with fromPattern and writes it with toPattern, both in English. A string that
 * does not parse gives null, so callers can fall back to another pattern.
 */
fun convertDate(dateToBeParsed: String, fromPattern: String, toPattern: String): String? {
    return try {
        val parser = SimpleDateFormat(fromPattern, Locale.ENGLISH).apply { isLenient = false }
        val date = parser.parse(dateToBeParsed) ?: return null
        SimpleDateFormat(toPattern, Locale.ENGLISH).format(date)
    } catch (e: ParseException) {
        null
    }
}
