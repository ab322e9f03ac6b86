/*
 * Unit tests pin how NegateXOffsetOne, PositiveXOffsetOne and NegateXOffsetTwo turn an IntSize
 * into a horizontal IntOffset.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import org.junit.Assert.assertEquals
import org.junit.Test

class XOffsetTest {

    @Test
    fun negateSlidesInFromTheLeftByTheFullWidth() {
        assertEquals(IntOffset(-120, 0), NegateXOffsetOne(IntSize(120, 80)))
    }

    @Test
    fun positiveSlidesInFromTheRightByTheFullWidth() {
        assertEquals(IntOffset(120, 0), PositiveXOffsetOne(IntSize(120, 80)))
    }

    @Test
    fun negateKeepsNoPartOfTheHeight() {
        // The x is the negated width (-7 becomes 7), and the height -1 is dropped to 0.
        assertEquals(IntOffset(7, 0), NegateXOffsetTwo(IntSize(-7, -1)))
    }

    @Test
    fun negateOfMinValueWrapsBackToItself() {
        // Int.MIN_VALUE sits in the upper 32 bits; in two's complement its negation overflows back
        // to itself, so the packed value returns unchanged.
        assertEquals(Int.MIN_VALUE.toLong() shl 32, NegateXOffsetOne.negateXOffset(Int.MIN_VALUE.toLong() shl 32))
    }
}
