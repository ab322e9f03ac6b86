/*
 * Accepts only card numbers of exactly 8 letters or digits; a 7- or 9-character entry fails the
 * exact length rule.
 */
package au.com.valrevan.helper.validators

class DriverLicenceCardValidator : AdvancedStringValidator() {

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(error = "Please enter your driver's licence card number"),
            getValidFormatRule(Regex("^[\\dA-Za-z]+$"), "Please enter a valid card number"),
            getExactLengthRule(8, "Card number must be 8 characters"),
        )
    }
}
