/*
 * Gives FreeTextValidator a 25-character limit and a pattern of ASCII letters, hyphens,
 * apostrophes and spaces, with no digits in the set.
 */
package au.com.valrevan.helper.validators

/**
 * Validates a name type text field
 */
class NameFieldValidator : FreeTextValidator() {
    override val maxLength: Int
        get() = 25

    override val characterMessage: String
            get() = "Only letters, hyphens, spaces and apostrophes(') should be entered"

    override val characterPattern: Regex?
            get() = Regex("([A-Za-z\\-' ]+)")

}
