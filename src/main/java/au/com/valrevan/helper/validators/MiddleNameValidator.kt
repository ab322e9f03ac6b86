/*
 * Sets middle-name limits for NameValidator: a minimum of 1 character in both modes, and a maximum
 * of 25 for legal names or 15 for preferred names.
 */
package au.com.valrevan.helper.validators

/**
 * Validates middle names
 */
class MiddleNameValidator(isLegalName: Boolean = true) : NameValidator(isLegalName) {
    override fun getNameRule() =
        getValidFormatRule(startsWithLetterPattern, "Middle name must begin with a letter")

    override fun getMinLength() = 1
    override fun getMaxLength(): Int = if (legalName) 25 else 15
}
