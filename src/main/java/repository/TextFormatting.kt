package repository

import app.accessibility.text.AccountNumberFormatter
import app.core.BsbFormatter
import java.util.Locale

/** The text with its first letter in capitals; the rest is left as it is. */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** Null for null or empty text, else the text itself. */
fun String?.emptyToNull(): String? = if (isNullOrEmpty()) null else this

/** Null for a null or empty list, else the list itself. */
fun <T> List<T>?.emptyListToNull(): List<T>? = if (isNullOrEmpty()) null else this

/** The BSB and account number shown together ("062-000  |  12345678"); see [BsbFormatter.combineBsbAccount]. */
fun combineBsbAccount(bsb: String?, accountNumber: String?): String? = BsbFormatter.combineBsbAccount(bsb, accountNumber)

/**
 * The capital initials of the text's words, as shown in a payee's logo circle ("Asset Fund Co"
 * gives "AF"); see [BsbFormatter.initials].
 */
fun titleCaseWords(text: String): String = BsbFormatter.initials(text, false)

/**
 * A BSB and account number as a screen reader should read them ("062-000  |  1234" gives
 * "BSB 0 6 2 - 0 0 0, Account number 1 2 3 4"); see [AccountNumberFormatter.formatBsbAccount].
 */
fun String.formatSeparators(): String = AccountNumberFormatter.formatBsbAccount(this)

private val moneyRegex = Regex("(-)?\\s*\\$?\\s*(-)?([0-9][0-9,]*)(?:\\.([0-9]{1,2}))?")

/**
 * A money amount as a screen reader should say it: "$1,234.56" gives "1234 dollars and 56 cents",
 * "-$1.00" gives "minus 1 dollar"; text without an amount is returned as it is.
 */
fun String.dollarsToWords(): String {
    val match = moneyRegex.find(this) ?: return this
    val (minusBefore, minusAfter, wholePart, centsPart) = match.destructured
    val dollars = wholePart.replace(",", "").trimStart('0').ifEmpty { "0" }
    val cents = centsPart.padEnd(2, '0').trimStart('0')
    val words = StringBuilder()
    if (minusBefore.isNotEmpty() || minusAfter.isNotEmpty()) words.append("minus ")
    words.append(dollars).append(if (dollars == "1") " dollar" else " dollars")
    if (cents.isNotEmpty()) words.append(" and ").append(cents).append(if (cents == "1") " cent" else " cents")
    return words.toString()
}
