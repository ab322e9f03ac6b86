/*
 * Spells out account text for screen readers by spacing its characters, and labels a single-pipe
 * value as a BSB and account number.
 */
package app.accessibility.text

internal object AccountNumberFormatter {

    fun formatBsbAccount(value: CharSequence): String {
        if (value.isBlank()) return value.toString()
        if (!value.any(Character::isDigit)) return value.formatAccountText()
        if (!value.all { character ->
                character.isDigit() || character == '-' || character == '|' || character.isWhitespace()
            }
        ) {
            return value.formatAccountText()
        }
        if (value.none { it == '|' }) return value.formatAccountText()

        val segments = value.split("|")
        // Only one pipe splits the value: "12|34|56" yields three segments, so the whole text is
        // spaced instead.
        if (segments.size != 2) return value.formatAccountText()

        val bsb = segments[0].formatAccountText()
        val accountNumber = segments[1].formatAccountText()
        // For "062-000|1234" this returns "BSB 0 6 2 - 0 0 0, Account number 1 2 3 4".
        return "BSB $bsb, Account number $accountNumber"
    }

    fun compactWords(text: CharSequence): CharSequence {
        if (text.isBlank()) return text

        // Puts a single space between every character of the text.
        return text.toList().joinToString(" ").trim()
    }
}
