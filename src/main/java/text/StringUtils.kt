package text

import java.util.Locale

/** Small text helpers the view holders and view models share. */
object StringUtils {

    /** True for null, empty or whitespace-only text. */
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()

    /** The last [count] characters of the text, or all of it when it is shorter; empty for null. */
    @JvmStatic
    fun lastChars(text: String?, count: Int): String = text?.takeLast(count).orEmpty()

    /** Each word with its first letter in capitals and the rest in lower case ("WEEKLY PAYMENT" gives "Weekly Payment"). */
    @JvmStatic
    fun titleCase(text: String?): String =
        text.orEmpty().split(" ").joinToString(" ") { word ->
            word.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }

    /** The text in lower case under [locale], with its first letter in capitals ("MONTHLY" gives "Monthly"). */
    @JvmStatic
    fun applyLocale(text: String, locale: Locale): String =
        text.lowercase(locale).replaceFirstChar { it.titlecase(locale) }
}
