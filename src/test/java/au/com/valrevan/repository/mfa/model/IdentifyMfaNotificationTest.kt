/*
 * Checks how an IdentifyMfaNotification decides push approval and expiry from its action string,
 * and the String extensions that classify actions. The notification helper fills the constructor
 * with fixed values and varies only the action and the two TTL strings. Each test therefore
 * differs from the others in just those inputs.
 */
package au.com.valrevan.repository.mfa.model

import com.valrevan.service.api.mfa.MfaService.ChallengeType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class IdentifyMfaNotificationTest {

    /**
     * The arguments are positional. The challenge TTL is third and the activity TTL fourth, and
     * every other value is held constant across tests.
     */
    private fun notification(
        action: String,
        challengeTtl: String? = null,
        activityTtl: String? = null
    ) = IdentifyMfaNotification(
        "", "mac-1", challengeTtl, activityTtl, null, null,
        ChallengeType.ROLLING_CODE, null, action, "activity-1",
        body = "", timestamp = 0L
    )

    @Test
    fun pushFlagIsChosenByTheActionsChannel() {
        // Only the flag of the action's own channel is switched on in each call.
        assertTrue(notification("BFS_PAYMENT_CREATE").shouldActionBeApprovedByPush(true, false, false, true))
        assertTrue(notification("SUPER_ROLLOVER").shouldActionBeApprovedByPush(false, true, false, true))
        assertTrue(notification("PAYMENT").shouldActionBeApprovedByPush(false, false, true, true))
        // PAYMENT with two flags on, but not the third, still gives false, so another channel's
        // flag cannot stand in for its own.
        assertFalse(notification("PAYMENT").shouldActionBeApprovedByPush(true, true, false, true))
    }

    @Test
    fun noPushWithoutRegistration() {
        // With the fourth argument false, the result is false even though all three channel flags
        // are on.
        assertFalse(notification("PAYMENT").shouldActionBeApprovedByPush(true, true, true, false))
    }

    @Test
    fun shortTtlBbActionsCountAsBbButNotForTheActivityTtl() {
        // BFS_BULK_APPROVAL_CREATE counts as a BB action but is excluded by the short-TTL variant,
        // so the two checks differ exactly on such actions.
        assertTrue("BFS_BULK_APPROVAL_CREATE".isBBAction())
        assertFalse("BFS_BULK_APPROVAL_CREATE".isBBActionExcludingShortTtlOnes())
        // PAYTO_AUTHENTICATE also uses the activity TTL, so that set is not limited to BFS_
        // actions, while PAYMENT is outside it.
        assertTrue("BFS_PAYMENT_CREATE".isUseActivityTtl())
        assertTrue("PAYTO_AUTHENTICATE".isUseActivityTtl())
        assertFalse("PAYMENT".isUseActivityTtl())
    }

    @Test
    fun taskActivitiesAreNotPaymentActivities() {
        // A partial withdrawal counts as a payment activity, while closing an account does not.
        assertTrue("BFS_TERM_DEPOSIT_PARTIAL_WITHDRAWAL".isPaymentActivities())
        assertFalse("BFS_CHEQUE_ACCOUNT_CLOSE".isPaymentActivities())
    }

    @Test
    fun expiryComesFromTheActivityTtlForActivityTtlActions() {
        val activity = "2026-01-01T10:00:00.000+10:00"
        val challenge = "2026-01-01T11:00:00.000+10:00"

        // PAYTO_AUTHENTICATE expires at the activity time, the earlier of the two. PAYMENT, below,
        // ignores the activity TTL and uses the challenge time.
        assertEquals(
            activity.mfaTimeInMillis,
            notification("PAYTO_AUTHENTICATE", challenge, activity).challengeTtlInMillis
        )
        assertEquals(
            challenge.mfaTimeInMillis,
            notification("PAYMENT", challenge, activity).challengeTtlInMillis
        )
        // This pins the parser itself: 10:00 at UTC+10 is midnight UTC, which is 1767225600000
        // milliseconds since the epoch.
        assertEquals(1767225600000L, activity.mfaTimeInMillis)
    }

    @Test
    fun emptyOrUnreadableTtlNeverExpires() {
        // Both an empty string and unparseable text give null rather than throwing, which the test
        // name reads as never expiring.
        assertNull(notification("PAYMENT", "", null).challengeTtlInMillis)
        assertNull(notification("PAYMENT", "tomorrow", null).challengeTtlInMillis)
    }
}
