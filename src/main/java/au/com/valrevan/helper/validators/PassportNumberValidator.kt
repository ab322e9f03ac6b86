/*
 * Checks a passport number of one or two ASCII letters followed by exactly seven digits, such as
 * N1234567 or PA1234567.
 */
package au.com.valrevan.helper.validators

class PassportNumberValidator : AdvancedStringValidator() {

    private val passportPattern = Regex("^[a-zA-Z][a-zA-Z]?\\d{7}$")

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(passportPattern, "Please enter a valid passport number")
        )
    }
}
