/*
 * Checks a non-blank, digits-only entry of at most 9 characters; there is no minimum rule, so a
 * single digit such as 7 passes.
 */
package au.com.valrevan.helper.validators

class Numeric9Validator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("^\\d+$"), "Please enter numbers only"),
            getMaxLengthRule(9, "Please enter a maximum of 9 characters")
        )
    }
}
