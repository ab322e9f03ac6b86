/*
 * Sets first-name limits for NameValidator: legal names take 1 to 25 characters and must begin
 * with a letter, while preferred names take 2 to 15.
 */
package au.com.valrevan.helper.validators

/**
 * Validates first names
 */
class FirstNameValidator(isLegalName: Boolean = true) : NameValidator(isLegalName) {

    override fun getNameRule() =
        getValidFormatRule(startsWithLetterPattern, "First name must begin with a letter")

    override fun getMinLength() = if (legalName) 1 else 2

    override fun getMaxLength(): Int = if (legalName) 25 else 15
}
