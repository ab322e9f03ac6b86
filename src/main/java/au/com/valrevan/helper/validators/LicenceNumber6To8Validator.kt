/*
 * Checks a licence number of 6 to 8 digits or ASCII letters: AB1234 passes, while AB12 fails the
 * minimum; both length rules share one message.
 */
package au.com.valrevan.helper.validators

class LicenceNumber6To8Validator : AdvancedStringValidator() {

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
            getMaxLengthRule(8, "Licence number must be between 6 to 8 characters"),
            getMinLengthRule(6, "Licence number must be between 6 to 8 characters")
        )
    }
}
