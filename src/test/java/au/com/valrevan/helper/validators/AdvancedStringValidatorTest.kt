/*
 * Exercises AdvancedStringValidator through an anonymous subclass whose createRules returns four
 * rules. It checks isValid, the ordering of getFailedRules and two further rule builders.
 */
package au.com.valrevan.helper.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AdvancedStringValidatorTest {

    private val validator = object : AdvancedStringValidator() {
        // Traced for 1#: not blank passes. Short (priority 2) comes before digits (priority 1),
        // and hash, which has no priority, comes last. The higher number comes first.
        override fun createRules() = listOf(
            getNotBlankRule(),
            getValidFormatRule(Regex("\\d+"), "digits", priority = 1),
            getMinLengthRule(4, "short", priority = 2),
            getForbiddenCharsRule(Regex("[#]"), "hash")
        )
    }

    @Test
    fun valueMeetingEveryRuleIsValid() {
        assertTrue(validator.isValid("1234"))
        assertTrue(validator.getFailedRules("98765").isEmpty())
    }

    @Test
    fun failedRulesComeHighestPriorityFirst() {
        val failed = validator.getFailedRules("1#")

        assertEquals(listOf("short", "digits", "hash"), failed.map { it.error })
        assertFalse(validator.isValid("1#"))
    }

    @Test
    fun formatRuleNeedsTheWholeValueToMatch() {
        // 12a4 has four characters and no hash, so only the digits rule fails. This shows the
        // format regex must match the whole value.
        assertEquals(listOf("digits"), validator.getFailedRules("12a4").map { it.error })
    }

    @Test
    fun exactLengthAndMustHaveRules() {
        val exact = validator.getExactLengthRule(3, "three")
        val mustHave = validator.getMustHaveCharsRule(Regex("[A-Z]"), "capital")

        assertTrue(exact.validator.isValid("abc"))
        assertFalse(exact.validator.isValid("abcd"))
        assertTrue(mustHave.validator.isValid("aBc"))
        assertFalse(mustHave.validator.isValid("abc"))
    }
}
