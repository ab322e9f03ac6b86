/*
 * Checks filterVisibleRepayments, which hides a repayment tile only when a dismissal matches both
 * its resource ID and its current due date. A dismissal for an earlier due date, or one with a
 * blank date, leaves the tile showing. A null or empty dismissal list returns the very same list
 * object.
 */
package app.calendar

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.payment.model.RepaymentAndAccount
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class RepaymentTileFilterTest {

    /**
     * The tests vary only resourceId and the due date. The account is an empty Account.
     */
    private fun tile(resourceId: String, dueDate: String) = RepaymentAndAccount(
        repayment = Repayment(resourceId = resourceId, repaymentDueDate = dueDate),
        repaymentToAccount = Account(),
        hasAccountToRepayFrom = true
    )

    @Test
    fun tileDismissedForItsDueDateIsHidden() {
        val tiles = listOf(tile("a", "2026-01-10"), tile("b", "2026-01-12"))
        val dismissed = listOf(RepaymentTileDismissedItemDto("a", "2026-01-10"))

        assertEquals(listOf("b"), tiles.filterVisibleRepayments(dismissed).map { it.repayment.resourceId })
    }

    @Test
    fun tileDismissedForAnEarlierDueDateShowsAgain() {
        // The due date has moved to February, so the January dismissal no longer matches.
        val tiles = listOf(tile("a", "2026-02-10"))
        val dismissed = listOf(RepaymentTileDismissedItemDto("a", "2026-01-10"))

        assertEquals(tiles, tiles.filterVisibleRepayments(dismissed))
    }

    @Test
    fun blankDismissedDateCountsAsNeverDismissed() {
        val tiles = listOf(tile("a", "2026-01-10"))
        val dismissed = listOf(RepaymentTileDismissedItemDto("a", " "))

        assertEquals(tiles, tiles.filterVisibleRepayments(dismissed))
    }

    @Test
    fun noDismissalsGiveTheSameList() {
        val tiles = listOf(tile("a", "2026-01-10"))

        // assertSame checks identity, so the input list itself must come back, not a copy.
        assertSame(tiles, tiles.filterVisibleRepayments(null))
        assertSame(tiles, tiles.filterVisibleRepayments(emptyList()))
    }
}
