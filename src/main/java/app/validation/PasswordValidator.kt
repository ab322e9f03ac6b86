package app.validation

class PasswordValidator : PasswordChecker {

    override fun isValid(password: String): Boolean {
        // All four checks are evaluated before combining, so none is skipped.
        val validLength = hasValidLength(password)
        val hasNoRepeatedRun = hasNoRepeatedRun(password)
        val enoughLetters = hasEnoughLetters(password)
        val hasNonLetter = hasNonLetter(password)

        val isValid = validLength
                && hasNoRepeatedRun
                && enoughLetters
                && hasNonLetter

        return isValid
    }

    /**
     * Regex pattern to match repeated runs of a character.
     * The idea here is that the length check is done independently, so those aren't a worry here
     */
    fun hasNoRepeatedRun(password: String) : Boolean {
        // Matches a letter or digit followed by three copies of itself, so "aaaa" or "1111" fails
        // and "aaa" passes. With IGNORE_CASE, "aAaA" also matches.
        val repeatRun = "([a-z\\d])\\1\\1\\1"

        // An empty password fails here as well as on length.
        return if (password.isNotEmpty()) {
            !repeatRun.toRegex(RegexOption.IGNORE_CASE).containsMatchIn(password)
        } else { false }
    }

    fun hasValidLength(password: String) = password.length in 8..256

    /**
     * At least two letters are required; one is not enough.
     */
    fun hasEnoughLetters(password: String) : Boolean = password.toCharArray().filter { it.isLetter() }.size > 1

    fun hasNonLetter(password: String) : Boolean = password.toCharArray().filter { !it.isLetter() }.isNotEmpty()
}
