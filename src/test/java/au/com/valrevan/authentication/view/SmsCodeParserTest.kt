/*
 * Checks that String.parse and SmsCodeCombiner turn six characters into an SmsCode: a digit for
 * each digit, null for anything else.
 */
package au.com.valrevan.authentication.view

import au.com.valrevan.authentication.view.SmsCodeView.SmsCode
import org.junit.Assert.assertEquals
import org.junit.Test

class SmsCodeParserTest {

    @Test
    fun eachCharacterBecomesADigitOrNull() {
        assertEquals(SmsCode(1, 2, null, 4, 5, 6), "12a456".parse())
    }

    @Test
    fun combinerTurnsEmptyFieldsIntoNull() {
        // Both the empty field and the letter become null.
        assertEquals(SmsCode(7, null, 3, 0, null, 9), SmsCodeCombiner().apply("7", "", "3", "0", "x", "9"))
    }
}
