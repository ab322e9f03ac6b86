/*
 * Checks the BsbFormatter helpers: dash formatting of six-digit BSBs, joining a BSB with an
 * account number, taking initials from a name, and comparing two strings ignoring case when either
 * may be null.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BsbFormatterTest {

    @Test
    fun formatBsb_putsDashAfterThirdDigit() {
        assertEquals("062-000", BsbFormatter.formatBsb("062000"))
        // A BSB that already has its dash comes out the same.
        assertEquals("062-000", BsbFormatter.formatBsb("062-000"))
    }

    @Test
    fun formatBsb_blankIsNullAndOtherTextIsKept() {
        assertNull(BsbFormatter.formatBsb("  "))
        // Five digits are not a BSB and are returned untouched.
        assertEquals("06200", BsbFormatter.formatBsb("06200"))
    }

    @Test
    fun combineBsbAccount_joinsWhatIsThere() {
        // The parts are joined by two spaces, a pipe and two spaces.
        assertEquals("062-000  |  12345678", BsbFormatter.combineBsbAccount("062000", "12345678"))
        assertEquals("12345678", BsbFormatter.combineBsbAccount(bsb = null, accountNumber = "12345678"))
        // A blank BSB and an empty account number give null, not an empty string.
        assertNull(BsbFormatter.combineBsbAccount(" ", ""))
    }

    @Test
    fun initials_personTakesFirstAndLastWord() {
        // true takes the first and last words; false takes the first two.
        assertEquals("ML", BsbFormatter.initials("mary ann lee", true))
        assertEquals("MA", BsbFormatter.initials("mary ann lee", false))
        assertEquals("", BsbFormatter.initials(null, true))
    }

    @Test
    fun equalsIgnoreCaseNullable_isNullWhenEitherIsNull() {
        assertEquals(true, "TAX" equalsIgnoreCaseNullable "tax")
        assertNull(null equalsIgnoreCaseNullable "tax")
    }
}
