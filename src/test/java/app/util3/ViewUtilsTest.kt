/*
 * Checks ViewUtils.progressFraction, which maps a percentage onto a start–end range and clamps the
 * result to 0..1. It throws IllegalArgumentException for an empty range or a percentage above one.
 */
package app.util3

import org.junit.Assert.assertEquals
import org.junit.Test

class ViewUtilsTest {

    @Test
    fun progressFractionMapsThePercentageOntoTheRange() {
        // (0.5 − 0.25) / (0.75 − 0.25) = 0.5.
        assertEquals(0.5f, ViewUtils.progressFraction(0.5f, 0.25f, 0.75f), 0.0001f)
    }

    @Test
    fun progressFractionClampsOutsideTheRange() {
        assertEquals(0f, ViewUtils.progressFraction(0.1f, 0.25f, 0.75f), 0f)
        assertEquals(1f, ViewUtils.progressFraction(0.9f, 0.25f, 0.75f), 0f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun progressFractionRejectsAnEmptyRange() {
        ViewUtils.progressFraction(0.5f, 0.5f, 0.5f)
    }

    @Test(expected = IllegalArgumentException::class)
    fun progressFractionRejectsAPercentageAboveOne() {
        ViewUtils.progressFraction(1.5f, 0f, 1f)
    }
}
