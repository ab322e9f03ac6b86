/*
 * Supplies surname limits for NameValidator: 1 to 30 characters for legal names and 2 to 25 for
 * preferred names, with patterns that also accept a leading period.
 */
package au.com.valrevan.helper.validators

/**
 * Validates surnames
 */
class LastNameValidator(isLegalName: Boolean = true) : NameValidator(isLegalName) {

    /**
     * In the legal pattern, the first branch accepts a value that begins with a period, and the
     * second a letter followed by letters, hyphens, apostrophes or spaces.
     */
    override val namePattern =
            Regex(if (isLegalName) "(^[.]|[a-zA-Z][A-Za-z\\-' ]*$)" else "(^[A-Za-z\\-' ]+$)")
    override val startsWithLetterPattern = Regex("(^[.]|[a-zA-Z].*$)")

    override fun getNameRule() =
        getValidFormatRule(startsWithLetterPattern, "Please enter a valid last name")

    override fun getMinLength() = if (legalName) 1 else 2

    override fun getMaxLength(): Int = if (legalName) 30 else 25
}
