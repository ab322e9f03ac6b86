/*
 * Accepts card numbers of 8 to 10 letters or digits, both bounds inclusive; the min and max rules
 * share one message, so either failure reads the same.
 */
package au.com.valrevan.helper.validators

class DriverLicenceCardRangeValidator : AdvancedStringValidator() {

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(error = "Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^[\\dA-Za-z]+$"), "Please enter a valid card number"),
            getMinLengthRule(8, error = "Card number must be between 8 to 10 characters"),
            getMaxLengthRule(10, error = "Card number must be between 8 to 10 characters"),
        )
    }
}
