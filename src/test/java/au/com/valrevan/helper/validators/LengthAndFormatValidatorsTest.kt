/*
 * Pins the bounds and messages of several fixed-length validators: postcode, two card number
 * forms, and blank input to the email length and licence validators.
 */
package au.com.valrevan.helper.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LengthAndFormatValidatorsTest {

    @Test
    fun postcodeNeedsExactlyFourDigits() {
        val validator = PostcodeValidator()

        assertTrue(validator.isValid("2000"))
        // 200 and 20000 each fail only a length rule, and 20a0 fails only the format rule, so each
        // case returns a single failed rule.
        assertEquals(listOf("Please enter a minimum of 4 characters"), validator.getFailedRules("200").map { it.error })
        assertEquals(listOf("Please enter a maximum of 4 characters"), validator.getFailedRules("20000").map { it.error })
        assertEquals(listOf("Please enter a valid Australian post code"), validator.getFailedRules("20a0").map { it.error })
    }

    @Test
    fun cardNumber10TakesLettersAndDigits() {
        val validator = CardNumber10Validator()

        assertTrue(validator.isValid("AB12345678"))
        assertFalse(validator.isValid("AB1234567"))
        // AB1234567- has ten characters, so it passes the length rules but fails the
        // letters-and-digits format.
        assertEquals(listOf("Please enter a valid card number"), validator.getFailedRules("AB1234567-").map { it.error })
    }

    @Test
    fun cardNumber6To8TakesDigitsOnlyWithinTheRange() {
        val validator = CardNumber6To8Validator()

        assertTrue(validator.isValid("123456"))
        assertTrue(validator.isValid("12345678"))
        assertFalse(validator.isValid("12345"))
        assertFalse(validator.isValid("123456789"))
        assertFalse(validator.isValid("12345a"))
    }

    @Test
    fun blankValueFailsTheNotBlankRule() {
        assertFalse(EmailLengthValidator().isValid("   "))
        assertFalse(LicenceNumber8To9Validator().isValid(""))
    }
}
