/*
 * Checks a driver's licence card number: it must be non-blank, made of digits only and exactly 10
 * characters long, with one message for each rule.
 */
package au.com.valrevan.helper.validators

class CardNumber10NumericValidator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule("Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^\\d+$"), "Please enter numbers only"),
            getExactLengthRule(10, "Card number must be 10 characters")
        )
    }
}
