/*
 * Checks only the length of an email entry, 7 to 256 characters after a non-blank check, and
 * leaves its format to other validators.
 */
package au.com.valrevan.helper.validators

open class EmailLengthValidator : AdvancedStringValidator() {

    companion object {
        const val DEFAULT_LENGTH = 8
    }

    /**
     * Declared public so EmailWithFormatValidator can reuse this list.
     */
    public override fun createRules(): List<RuleItem> {
        return listOf(
            getNotBlankRule(),
            getMinLengthRule(7, "Please enter a minimum of 7 characters"),
            getMaxLengthRule(256, "Please enter a maximum of 256 characters")
        )
    }
}
