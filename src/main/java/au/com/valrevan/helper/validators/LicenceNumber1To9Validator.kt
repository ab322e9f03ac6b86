/*
 * Checks a digits-only licence number of 1 to 9 characters; the maximum rule comes before the
 * minimum, and both carry the same range message.
 */
package au.com.valrevan.helper.validators

class LicenceNumber1To9Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("^\\d+$"), "Please enter numbers only"),
            getMaxLengthRule(9, "Licence number must be between 1 to 9 characters"),
            getMinLengthRule(1, "Licence number must be between 1 to 9 characters")
        )
    }
}
