/*
 * Checks a driver's licence card number that may mix digits and ASCII letters, such as AB12345678,
 * requiring a non-blank value of exactly 10 characters.
 */
package au.com.valrevan.helper.validators

class CardNumber10Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule("Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^[\\dA-Za-z]+$"), "Please enter a valid card number"),
            getExactLengthRule(10, "Card number must be 10 characters")
        )
    }
}
