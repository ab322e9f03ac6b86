package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Checks if the user's secret PIN is the same as their birthday. */
internal object BirthDateChecker {
    /** Checks if the pin matches any types of concatenated birth days. */
    fun isPinNotBirthDate(pin: String, birthDate: Date?): Boolean {
        // Without a birth date, every PIN passes this check.
        return if (birthDate == null) {
            true
        } else {
            // Each pattern yields four characters, so only a four-character PIN can match. "yyyy"
            // is the full year.
            val dateFormats = listOf(
                "ddyy",
                "MMyy",
                "ddMM",
                "MMdd",
                "yydd",
                "yyMM",
                "yyyy"
            )

            val dateList = dateFormats.map { format ->
                formatDate(birthDate, format)
            }
            !dateList.contains(pin)
        }
    }

    /** Converts a Date to String using a specified pattern DateFormat. */
    private fun formatDate(date: Date, pattern: String): String =
        SimpleDateFormat(
            pattern,
            Locale.getDefault()
        ).format(date)
}
