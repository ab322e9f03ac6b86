/*
 * Checks a postcode entry: non-blank, exactly 4 characters through minimum and maximum rules of 4,
 * then a digit pattern, so 2000 passes every rule.
 */
package au.com.valrevan.helper.validators

class PostcodeValidator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    private val postcodePattern = Regex("([0-9]*)")

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getMinLengthRule(4, "Please enter a minimum of 4 characters"),
            getMaxLengthRule(4, "Please enter a maximum of 4 characters"),
            getValidFormatRule(postcodePattern, "Please enter a valid Australian post code")
        )
    }
}
