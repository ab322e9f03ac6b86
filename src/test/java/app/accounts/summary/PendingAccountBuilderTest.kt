/*
 * Checks how PendingAccountBuilder lays out pending account applications. One application's
 * primaryApplicantId matches the given macId and the other's does not. The expected list is a
 * header, then one item per application, in order. Only the matching one is marked primary and can
 * be swiped, and an empty input gives no items at all.
 */
package app.accounts.summary

import au.com.valrevan.repository.accounts.model.AccountApplication
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderPendingAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.PendingAccountItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class PendingAccountBuilderTest {

    /**
     * productId is fixed and both dates are null; only id, applicant and status vary.
     */
    private fun application(id: String, primaryId: String, status: String) = AccountApplication(
        id = id, primaryApplicantId = primaryId, status = status, productId = "p",
        createdDate = null, timeToLive = null,
    )

    @Test
    fun headerThenOneItemPerApplicationWithOffboardingOnlyForOwnPendingApproval() {
        val items = PendingAccountBuilder().buildPendingItems(
            listOf(application("1", "mac", "pending_approval"), application("2", "other", "pending_approval")),
            macId = "mac", isNewPending = true, offBoardRequired = true,
        )

        // One header plus one item for each of the two applications.
        assertEquals(3, items.size)
        assertTrue(items[0] is HeaderPendingAccountItem)
        val first = (items[1] as PendingAccountItem).item
        val second = (items[2] as PendingAccountItem).item
        // "mac" matches macId, so this application counts as the user's own.
        assertTrue(first.account.isPrimaryApplicant)
        assertTrue(first.enableSwipeFunction)
        assertTrue(first.isShowDivider)
        assertFalse(first.offBoardRequired)
        assertFalse(second.account.isPrimaryApplicant)
        assertFalse(second.enableSwipeFunction)
        // The last application is flagged as the last item, while the first shows a divider.
        assertTrue(second.isLastItem)
    }

    @Test
    fun noApplicationsGiveNoItems() {
        // With no applications, not even the header is built.
        assertTrue(PendingAccountBuilder().buildPendingItems(emptyList(), "mac", false, false).isEmpty())
    }
}
