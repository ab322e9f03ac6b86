/*
 * Supplies the street-address limits that FreeTextValidator builds its rules from: at most 90
 * characters, drawn only from the character set below.
 */
package au.com.valrevan.helper.validators

/**
 * Street address format validator.
 */
open class AddressValidator : FreeTextValidator() {
    override val maxLength: Int
        get() = 90

    override val characterMessage: String
        get() = "Only letters, numbers, hyphens, spaces, apostrophes('), commas (,) and forward slash should be entered"

    override val characterPattern: Regex?
        get() = Regex("([0-9A-Za-z\\-\\s',/]+)")


}
