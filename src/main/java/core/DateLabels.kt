package core

import app.core.BsbFormatter
import app.util3.DateTimeUtils
import app.util3.DateUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The date label and the relative text ("Today", "Yesterday", ...) of a transaction date. The
 * label takes [dateFormat] in English, words capitalised and dots and commas removed; the relative
 * text is measured against [currentTimeProvider]. Both are null when the string does not parse.
 */
fun String.formatDateLabels(
    dateFormat: String = "EEE dd MMM yyyy",
    currentTimeProvider: () -> Long = { System.currentTimeMillis() }
): Pair<String?, String?> {
    val calendar = DateUtils.parseDate(this) ?: return Pair(null, null)
    return Pair(
        BsbFormatter.stripDotsAndCommas(
            BsbFormatter.capitalizeWords(
                SimpleDateFormat(dateFormat, Locale.ENGLISH).format(calendar.time)
            )
        ).orEmpty(),
        DateTimeUtils.getRelativeDateString(
            calendar.timeInMillis,
            currentTimeProvider = currentTimeProvider
        )
    )
}
