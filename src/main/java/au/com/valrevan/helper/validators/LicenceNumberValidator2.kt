/*
 * Validates a licence number by giving the base validator four rules: not blank, letters and
 * digits only, at most MAX_LENGTH (8) characters and at least 6 characters.
 */
package au.com.valrevan.helper.validators

class LicenceNumberValidator2 : AdvancedStringValidator() {

    override fun createRules(): List<RuleItem> =
        listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("^[\\dA-Za-z]+$"), "Please enter a valid Australian driver's licence number"),
            getMaxLengthRule(MAX_LENGTH, "Licence number must be between 6 to 8 characters"),
            getMinLengthRule(6, "Licence number must be between 6 to 8 characters")
        )

    companion object {
        private const val MAX_LENGTH = 8
    }
}
