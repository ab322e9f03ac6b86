/*
 * Builds three rules for free text from values each subclass supplies: non-blank, a character
 * pattern with its own message, and a maximum length.
 */
package au.com.valrevan.helper.validators

/**
 * Validates free text fields
 */
abstract class FreeTextValidator : AdvancedStringValidator() {

    override fun createRules(): List<RuleItem> = listOf(
        getNotBlankRule("This field cannot be blank"),
        getValidFormatRule(
                characterPattern!!,
                characterMessage
        ),
        getMaxLengthRule(maxLength, "Please enter a maximum of $maxLength characters")
    )

    abstract val maxLength: Int

    abstract val characterMessage: String

    abstract val characterPattern: Regex?
}
