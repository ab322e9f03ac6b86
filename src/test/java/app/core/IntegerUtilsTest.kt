/*
 * Checks that ordinalNumber picks English suffixes, including the 11 to 13 exception. Also checks
 * that clampToInt saturates at the Int bounds.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Test

class IntegerUtilsTest {

    @Test
    fun ordinalNumberGivesTheEnglishSuffix() {
        assertEquals("1st", 1.ordinalNumber())
        assertEquals("2nd", 2.ordinalNumber())
        assertEquals("3rd", 3.ordinalNumber())
        assertEquals("4th", 4.ordinalNumber())
    }

    @Test
    fun theTeensTakeTh() {
        // 11, 12 and 13 take th even though they end in 1, 2 and 3.
        assertEquals("11th", 11.ordinalNumber())
        assertEquals("12th", 12.ordinalNumber())
        assertEquals("13th", 13.ordinalNumber())
        assertEquals("20th", 20.ordinalNumber())
    }

    @Test
    fun aboveTwentyTheLastDigitDecides() {
        assertEquals("21st", 21.ordinalNumber())
        assertEquals("22nd", 22.ordinalNumber())
        assertEquals("23rd", 23.ordinalNumber())
        assertEquals("30th", 30.ordinalNumber())
    }

    @Test
    fun clampToIntKeepsValuesInsideTheIntRange() {
        assertEquals(42, 42L.clampToInt())
        // Int.MAX_VALUE + 1 stops at Int.MAX_VALUE instead of wrapping round to Int.MIN_VALUE as a
        // plain toInt would.
        assertEquals(Int.MAX_VALUE, (Int.MAX_VALUE.toLong() + 1).clampToInt())
        assertEquals(Int.MIN_VALUE, Long.MIN_VALUE.clampToInt())
    }
}
