/*
 * Checks a non-blank licence number made only of digits and ASCII letters and exactly 6 characters
 * long, such as 1A2B3C.
 */
package au.com.valrevan.helper.validators

class LicenceNumber6Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(
                Regex("^[\\dA-Za-z]+$"),
                "Please enter a valid Australian driver's licence number"
            ),
            getExactLengthRule(6, "Licence number must be 6 characters")
        )
    }
}
