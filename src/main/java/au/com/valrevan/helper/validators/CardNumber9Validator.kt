/*
 * Checks a driver's licence card number made of digits and ASCII letters, which must be non-blank
 * and exactly 9 characters long, such as A12345678.
 */
package au.com.valrevan.helper.validators

class CardNumber9Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule("Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^[\\dA-Za-z]+$"), "Please enter a valid card number"),
            getExactLengthRule(9, "Card number must be 9 characters")
        )
    }
}
