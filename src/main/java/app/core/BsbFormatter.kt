package app.core

import java.util.Locale

/**
 * Text helpers for account details: BSB formatting ("062000" gives "062-000"), the BSB and account
 * number shown together ("062-000  |  12345678"), word capitals, initials and comma-joined query
 * values.
 */
object BsbFormatter {

    private const val BSB_LENGTH = 6
    private const val SEPARATOR = "  |  "

    /** The BSB as "123-456"; null when there is none. Text that is not six digits is returned as it is. */
    @JvmStatic
    fun formatBsb(bsb: String?): String? {
        if (bsb.isNullOrBlank()) return null
        val digits = bsb.filter { it.isDigit() }
        if (digits.length != BSB_LENGTH || digits.length != bsb.count { it != '-' && !it.isWhitespace() }) {
            return bsb.trim()
        }
        return "${digits.substring(0, 3)}-${digits.substring(3)}"
    }

    /**
     * The formatted BSB and the account number joined by " | ", or just the one that is there;
     * null when both are blank. Callers name the account number account or accountNumber.
     */
    @JvmStatic
    fun combineBsbAccount(bsb: String?, account: String? = null, accountNumber: String? = null): String? {
        val formattedBsb = formatBsb(bsb)
        val number = (account ?: accountNumber)?.trim()?.takeIf { it.isNotEmpty() }
        return when {
            formattedBsb != null && number != null -> "$formattedBsb$SEPARATOR$number"
            formattedBsb != null -> formattedBsb
            else -> number
        }
    }

    /** Each word with its first letter in capitals and the rest in lower case; null stays null. */
    @JvmStatic
    fun capitalizeWords(text: String?): String? = text?.split(" ")?.joinToString(" ") { word ->
        word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
    }

    /** The text without dots and commas; null stays null. */
    @JvmStatic
    fun stripDotsAndCommas(text: String?): String? = text?.replace(".", "")?.replace(",", "")

    /**
     * Up to two capital initials of [name]: of its first and last word when [firstAndLast] (a
     * person's name: "mary ann lee" gives "ML"), else of its first two words ("Asset Fund Co" gives
     * "AF"). A one-word name gives one letter, a blank name an empty string.
     */
    @JvmStatic
    fun initials(name: String?, firstAndLast: Boolean): String {
        val words = name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }.orEmpty()
        val picked = when {
            words.size < 2 -> words
            firstAndLast -> listOf(words.first(), words.last())
            else -> words.take(2)
        }
        return picked.joinToString("") { it.first().toString() }.uppercase(Locale.getDefault())
    }

    /** The values joined by commas, e.g. for a query parameter. */
    @JvmStatic
    fun joinWithComma(values: List<String>): String = values.joinToString(",")

    /** The values joined by commas, e.g. for a query parameter. */
    @JvmStatic
    fun joinWithCommaArray(vararg values: String): String = values.joinToString(",")
}
