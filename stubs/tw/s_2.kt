// Stands for kotlin.text.StringsKt.
package tw

/**
 * Kotlin's string functions (the StringsKt facade) under a renamed name, called as
 * `s_2.name(...)`; each member hands on to the real function.
 */
object s_2 {

    /** isBlank. */
    fun B0(text: CharSequence): Boolean = text.isBlank()
    /** equals(other, ignoreCase). */
    fun O(text: String?, other: String?, ignoreCase: Boolean): Boolean = text.equals(other, ignoreCase)

    /** removePrefix. */
    fun S0(text: String, prefix: CharSequence): String = text.removePrefix(prefix)

    /** trim. */
    fun D1(text: CharSequence): CharSequence = text.trim()

    /**
     * substringBefore(delimiter, missingDelimiterValue) in its defaults-taking form: bit 2 of
     * [mask] set means missingDelimiterValue was left out, and the whole string is then given back.
     */
    fun B1(text: String, delimiter: String, missingDelimiterValue: String?, mask: Int, marker: Any?): String =
        text.substringBefore(delimiter, if (mask and 2 != 0 || missingDelimiterValue == null) text else missingDelimiterValue)

    /**
     * startsWith(char, ignoreCase) in its default-arguments form; [mask] bit 2 set means ignoreCase
     * was left out, so the default (false) applies.
     */
    fun i1(text: CharSequence, char: Char, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        text.startsWith(char, if (mask and 2 != 0) false else ignoreCase)

    /**
     * substringAfter(delimiter, missingDelimiterValue) in its defaults-taking form: bit 2 of
     * [mask] set means missingDelimiterValue was left out, and the whole string is then given back.
     */
    fun t1(text: String, delimiter: String, missingDelimiterValue: String?, mask: Int, marker: Any?): String =
        text.substringAfter(delimiter, if (mask and 2 != 0 || missingDelimiterValue == null) text else missingDelimiterValue)

    /**
     * contains(other, ignoreCase) in its default-arguments form; [mask] bit 2 set means ignoreCase
     * was left out, so the default (false) applies.
     */
    fun k0(text: CharSequence, other: CharSequence, ignoreCase: Boolean, mask: Int, marker: Any?): Boolean =
        text.contains(other, if (mask and 2 != 0) false else ignoreCase)
}
