/*
 * Puts name rules in a fixed order: non-blank, the subclass's starts-with rule (legal names only),
 * the name pattern, then the subclass's minimum and maximum lengths.
 */
package au.com.valrevan.helper.validators

/**
 * Common validator implementation for both legal names and preferred.
 */
abstract class NameValidator(isLegalName: Boolean) : AdvancedStringValidator() {

    protected val legalName = isLegalName

    abstract fun getNameRule(): RuleItem

    abstract fun getMaxLength(): Int
    abstract fun getMinLength(): Int

    /**
     * Legal names must begin with a letter; preferred names may begin with a hyphen, apostrophe or
     * space, as in -Ann.
     */
    open val namePattern = Regex(if (isLegalName) "(^[a-zA-Z][A-Za-z\\-' ]*$)" else "(^[A-Za-z\\-' ]+$)")
    open val startsWithLetterPattern = Regex("(^[a-zA-Z].*$)")

    override fun createRules(): List<RuleItem> {
        // Preferred names skip getNameRule, so FirstNameValidator(false) never reports its
        // begin-with-a-letter message.
        val legalNameRule = if (legalName) listOf(getNameRule()) else listOf()

        return listOf(
            getNotBlankRule()
        ) + legalNameRule + listOf(getValidFormatRule(
            regex = namePattern,
            error = "Only letters, hyphens, spaces and apostrophes(') should be entered"
        ), getMinLengthRule(getMinLength(), "Please enter a minimum of ${getMinLength()} characters"),
                getMaxLengthRule(getMaxLength(), "Please enter a maximum of ${getMaxLength()} characters")
        )
    }
}
