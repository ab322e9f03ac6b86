/*
 * Checks how MboTaskHistoryDto maps its eventType string to a TaskStatus, that status's
 * description and the needApproval flag, and which TaskStatus values the status's helpers mark as
 * deprecated or cancelled.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MboTaskHistoryDtoTest {

    @Test
    fun eventTypeMapsToItsStatusAndLabel() {
        val history = MboTaskHistoryDto(eventType = "MBL_AUTHORISED")

        assertEquals(TaskStatus.MBL_AUTHORISED, history.getTaskStatus())
        // The status's description is the dto's pending-processing constant.
        assertEquals(MboTaskHistoryDto.TASK_STATUS_PENDING_PROCESSING, history.getTaskStatus()?.description)
    }

    @Test
    fun unknownMissingOrWrongCaseEventTypeHasNoStatus() {
        // The lowercase "created" gives no status, so eventType is matched with case, unlike in
        // MboPayee.
        assertNull(MboTaskHistoryDto(eventType = "created").getTaskStatus())
        assertNull(MboTaskHistoryDto(eventType = "NOT_A_STATUS").getTaskStatus())
        assertNull(MboTaskHistoryDto().getTaskStatus())
        // With no event type set, a task does not need approval.
        assertFalse(MboTaskHistoryDto().needApproval)
    }

    @Test
    fun onlyPendingAndPartiallyAuthorisedNeedApproval() {
        assertTrue(MboTaskHistoryDto(eventType = "PENDING_AUTHORISATION").needApproval)
        assertTrue(MboTaskHistoryDto(eventType = "PARTIALLY_AUTHORISED").needApproval)
        assertFalse(MboTaskHistoryDto(eventType = "CLIENT_APPROVED").needApproval)
    }

    @Test
    fun deprecatedEventsAreMarked() {
        assertTrue(TaskStatus.TT_ACCEPTED.isDeprecatedEvent())
        assertTrue(TaskStatus.AUTH_PENDING_BPAY_CHECK.isDeprecatedEvent())
        // ACCEPTED is not deprecated, while TT_ACCEPTED is.
        assertFalse(TaskStatus.ACCEPTED.isDeprecatedEvent())
        assertTrue(TaskStatus.CANCELLED.isCancelled())
    }
}
