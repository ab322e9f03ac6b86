/*
 * Accepts licence numbers of 2 to 9 digits; all rules have priority 0, so failures are listed in
 * declared order.
 */
package au.com.valrevan.helper.validators

class LicenceNumberValidator : AdvancedStringValidator() {

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("^\\d+$"), error = "Please enter numbers only"),
            getMaxLengthRule(9, error = "Licence number must be between 2 to 9 characters"),
            getMinLengthRule(2, error = "Licence number must be between 2 to 9 characters"),
        )
    }
}
