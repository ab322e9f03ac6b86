package au.com.valrevan.helper.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdvancedStringValidatorTest {

    @Test
    fun postcodeOfFourDigitsIsValid() {
        assertTrue(PostcodeValidator().isValid("2000"))
    }

    @Test
    fun postcodeFailsLengthAndFormatRulesTogether() {
        val failed = PostcodeValidator().getFailedRules("20a")
        assertEquals(listOf("rule_min_length", "rule_valid_format"), failed.map { it.ruleName })
    }

    @Test
    fun blankInputFailsTheNotBlankRuleFirst() {
        val failed = LicenceNumberValidator2().getFailedRules("   ")
        assertEquals("rule_not_blank", failed.first().ruleName)
        assertEquals("This field cannot be blank", failed.first().error)
    }

    @Test
    fun licenceNumberAcceptsSixToEightLettersAndDigits() {
        val validator = LicenceNumberValidator2()
        assertTrue(validator.isValid("AB1234"))
        assertTrue(validator.isValid("AB123456"))
        assertFalse(validator.isValid("AB12345678"))
        assertFalse(validator.isValid("AB-123"))
    }

    @Test
    fun emailValidatorChecksFormatAndLength() {
        val validator = EmailValidator()
        assertTrue(validator.isValid("someone@example.com"))
        assertEquals(listOf("rule_valid_format"), validator.getFailedRules("someone@example").map { it.ruleName })
        assertEquals(listOf("rule_min_length", "rule_valid_format"), validator.getFailedRules("a@b").map { it.ruleName })
    }

    @Test
    fun emailWithFormatValidatorAppendsFormatRuleAfterLengthRules() {
        val failed = EmailWithFormatValidator().getFailedRules("")
        assertEquals(listOf("rule_not_blank", "rule_min_length", "rule_valid_format"), failed.map { it.ruleName })
    }

    @Test
    fun legalFirstNameMustStartWithALetter() {
        val failed = FirstNameValidator().getFailedRules("-Ann")
        assertEquals(
            listOf("First name must begin with a letter", "Only letters, hyphens, spaces and apostrophes(') should be entered"),
            failed.map { it.error }
        )
    }

    @Test
    fun preferredFirstNameMayStartWithAHyphenButNeedsTwoCharacters() {
        val validator = FirstNameValidator(isLegalName = false)
        assertTrue(validator.isValid("-Ann"))
        assertEquals(listOf("rule_min_length"), validator.getFailedRules("A").map { it.ruleName })
        assertFalse(validator.isValid("A".repeat(16)))
    }

    @Test
    fun addressRejectsAPeriodAndTooLongText() {
        val validator = AddressValidator()
        assertTrue(validator.isValid("12/4 O'Connell St, Sydney"))
        assertFalse(validator.isValid("12 Main St."))
        assertEquals(listOf("rule_max_length"), validator.getFailedRules("a".repeat(91)).map { it.ruleName })
    }

    @Test
    fun higherPriorityFailuresComeFirst() {
        val validator = object : AdvancedStringValidator() {
            override fun createRules(): List<RuleItem> = listOf(
                getMinLengthRule(5, "short", priority = 0),
                getMustHaveCharsRule(Regex("[0-9]"), "digit", priority = 2),
                getForbiddenCharsRule(Regex("[#]"), "hash", priority = 1)
            )
        }
        assertEquals(listOf("digit", "hash", "short"), validator.getFailedRules("a#").map { it.error })
    }
}
