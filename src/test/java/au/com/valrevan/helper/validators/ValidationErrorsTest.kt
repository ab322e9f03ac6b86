/*
 * Checks that firstErrorMessage, in both extension and argument form, returns null when no rule
 * fails and otherwise returns the first failed rule's message.
 */
package au.com.valrevan.helper.validators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ValidationErrorsTest {

    private val validator = LicenceNumber1To9Validator()

    @Test
    fun validInputHasNoErrorMessage() {
        assertNull(validator.getFailedRules("1234").firstErrorMessage())
    }

    @Test
    fun firstFailedRuleGivesTheMessage() {
        assertEquals("Please enter numbers only", validator.getFailedRules("12a").firstErrorMessage())
    }

    @Test
    fun argumentFormGivesTheSameMessage() {
        // Ten digits break the 1 to 9 length rule while passing the numbers-only rule.
        assertEquals(
            "Licence number must be between 1 to 9 characters",
            firstErrorMessage(validator.getFailedRules("1234567890"))
        )
    }
}
