/*
 * Checks the upsert of a repayment into the dismissed tiles. A matching resource id gets its due
 * date replaced at the same position. A new id is appended to a returned list, while the receiver
 * keeps its two items.
 */
package repayment.dashboard

import au.com.valrevan.repository.accounts.model.Repayment
import com.valrevan.service.api.preference.model.dashboard.RepaymentTileDismissedItemDto
import org.junit.Assert.assertEquals
import org.junit.Test

class RepaymentTileDismissedItemsTest {
    private val dismissed = listOf(
        RepaymentTileDismissedItemDto("a", "2026-01-01"),
        RepaymentTileDismissedItemDto("b", "2026-02-01"),
    )

    @Test
    fun updatesTheDueDateOfTheTileAlreadyDismissedInPlace() {
        // Only the entry for a changes; b keeps its date and second place.
        val result = dismissed.upsertDismissedTile(Repayment(resourceId = "a", repaymentDueDate = "2026-03-01"))

        assertEquals(
            listOf(
                RepaymentTileDismissedItemDto("a", "2026-03-01"),
                RepaymentTileDismissedItemDto("b", "2026-02-01"),
            ),
            result,
        )
    }

    @Test
    fun appendsANewTileAndLeavesTheReceiverUnchanged() {
        val result = dismissed.upsertDismissedTile(Repayment(resourceId = "c", repaymentDueDate = "2026-04-01"))

        assertEquals(RepaymentTileDismissedItemDto("c", "2026-04-01"), result.last())
        assertEquals(3, result.size)
        // The receiver still has two items, so the upsert built a new list.
        assertEquals(2, dismissed.size)
    }
}
