/*
 * Compares EmailWithFormatValidator with EmailValidator. Both accept a plain address. The format
 * validator reports length before format and rejects a doubled at sign, consecutive dots and a
 * domain with no dot. Only EmailValidator caps the length.
 */
package au.com.valrevan.helper.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EmailValidatorsTest {

    @Test
    fun wellFormedAddressPassesBothValidators() {
        assertTrue(EmailWithFormatValidator().isValid("jane.doe@example.com"))
        assertTrue(EmailValidator().isValid("jane.doe@example.com"))
    }

    @Test
    fun shortMalformedAddressListsLengthBeforeFormat() {
        assertEquals(
            listOf("Please enter a minimum of 7 characters", "Please provide a valid email address"),
            EmailWithFormatValidator().getFailedRules("a@b").map { it.error }
        )
    }

    @Test
    fun malformedAddressesFailTheFormatRule() {
        val validator = EmailWithFormatValidator()

        assertFalse(validator.isValid("jane@doe@example.com"))
        assertFalse(validator.isValid("jane..doe@example.com"))
        assertFalse(validator.isValid("jane.doe@example"))
    }

    @Test
    fun emailValidatorCapsLengthAt56() {
        // Fifty letters plus the twelve-character domain part make 62 characters, over the cap of
        // 56. So only EmailValidator fails, and it fails exactly one rule.
        val longAddress = "a".repeat(50) + "@example.com"

        assertTrue(EmailWithFormatValidator().isValid(longAddress))
        val failed = EmailValidator().getFailedRules(longAddress).map { it.error }
        assertEquals(1, failed.size)
        assertTrue(failed[0].startsWith("This email cannot be used"))
    }
}
