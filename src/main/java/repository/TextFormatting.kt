package repository

import app.core.BsbFormatter
import java.util.Locale

/** The text with its first letter in capitals; the rest is left as it is. */
fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase(Locale.getDefault()) }

/** Null for null or empty text, else the text itself. */
fun String?.emptyToNull(): String? = if (isNullOrEmpty()) null else this

/** The BSB and account number shown together ("062-000  |  12345678"); see [BsbFormatter.combineBsbAccount]. */
fun combineBsbAccount(bsb: String?, accountNumber: String?): String? = BsbFormatter.combineBsbAccount(bsb, accountNumber)

/**
 * The capital initials of the text's words, as shown in a payee's logo circle ("Asset Fund Co"
 * gives "AF"); see [BsbFormatter.initials].
 */
fun titleCaseWords(text: String): String = BsbFormatter.initials(text, false)
