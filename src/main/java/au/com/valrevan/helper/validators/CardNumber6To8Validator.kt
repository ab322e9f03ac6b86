/*
 * Checks a digits-only driver's licence card number of 6 to 8 characters; the minimum and maximum
 * rules share one message, so 12345 and 123456789 both report the same range text.
 */
package au.com.valrevan.helper.validators

class CardNumber6To8Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule("Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^\\d+$"), "Please enter numbers only"),
            getMinLengthRule(6, "Card number must be between 6 to 8 characters"),
            getMaxLengthRule(8, "Card number must be between 6 to 8 characters")
        )
    }
}
