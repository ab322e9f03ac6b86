/*
 * Checks a non-blank, digits-only licence number of exactly 7 characters, for example 1234567.
 */
package au.com.valrevan.helper.validators

class LicenceNumber7Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("^\\d+$"), "Please enter numbers only"),
            getExactLengthRule(7, "Licence number must be 7 characters")
        )
    }
}
