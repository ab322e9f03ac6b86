package app.core

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import app.address2.toTitleCase as addressTitleCase
import repository.capitalizeFirst as capitalizeFirstLetter

private const val DISPLAY_DATE_FORMAT = "dd/MM/yyyy"
private const val ISO_DATE_FORMAT = "yyyy-MM-dd"

private val whitespaceRegex = Regex("\\s+")

/** Each word starting with a capital, the rest lower case ("O'BRIEN ST" gives "O'Brien St"). */
fun String?.toTitleCase(): String? = addressTitleCase()

/** The text with its first letter in capitals; the rest is left as it is. */
fun String.capitalizeFirst(): String = capitalizeFirstLetter()

/**
 * Curly single and double quotes (as phone keyboards type them) become the straight ASCII ones,
 * so "O’Brien" gives "O'Brien".
 */
fun String.replaceCurlyQuotes(): String =
    replace('\u2018', '\'')
        .replace('\u2019', '\'')
        .replace('\u201C', '"')
        .replace('\u201D', '"')

/** The words of the text with every run of whitespace made one space and no space at the ends. */
fun String.joinNonBlankWords(): String = split(whitespaceRegex).filter { it.isNotBlank() }.joinToString(" ")

/** The text, or "" for null. */
fun String?.orEmptyText(): String = this ?: ""

/** A shown date ("31/12/1999") as an ISO date ("1999-12-31"); null when it is not a whole date. */
fun String.toIsoDate(): String? = reformatDate(this, DISPLAY_DATE_FORMAT, ISO_DATE_FORMAT)

/** An ISO date ("1999-12-31") as a shown date ("31/12/1999"); null when it is not a whole date. */
fun String.toDisplayDate(): String? = reformatDate(this, ISO_DATE_FORMAT, DISPLAY_DATE_FORMAT)

private fun reformatDate(text: String, fromPattern: String, toPattern: String): String? {
    val parser = SimpleDateFormat(fromPattern, Locale.ENGLISH).apply { isLenient = false }
    return try {
        parser.parse(text)?.let { SimpleDateFormat(toPattern, Locale.ENGLISH).format(it) }
    } catch (e: ParseException) {
        null
    }
}
