/*
 * Checks how IdResultVariant.find picks a variant from four flags, and that it falls back to
 * DEFAULT when none of its variants fits.
 */
package app.zalneVel

import org.junit.Assert.assertEquals
import org.junit.Test

class IdResultVariantTest {
    @Test
    fun findPicksTheVariantMatchingAllFourFlags() {
        assertEquals(
            IdResultVariant.INVITE_NEW_NO_MAC_FOUND_BSA,
            IdResultVariant.find(false, false, false, true)
        )
        assertEquals(
            IdResultVariant.INVITE_NEW_NO_MAC_FOUND_TXN,
            IdResultVariant.find(false, false, false, false)
        )
        assertEquals(
            IdResultVariant.COMPLETE_TOGETHER_MAC_FOUND_TXN,
            IdResultVariant.find(true, true, true, false)
        )
    }

    @Test
    fun anUnknownCustomerOrUnmatchedFlagsFallBackToDefault() {
        // A null second flag gives DEFAULT here, and so does the all-Boolean combination on the
        // next line, which no variant matches.
        assertEquals(IdResultVariant.DEFAULT, IdResultVariant.find(true, null, true, true))
        assertEquals(IdResultVariant.DEFAULT, IdResultVariant.find(false, true, false, true))
    }
}
