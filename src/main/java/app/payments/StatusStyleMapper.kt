/*
 * Chooses a design-system Tone for a task status text; only "Partially Approved" also looks at the
 * task centre status.
 */
package app.payments

import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import mqui.compose.Tone

/**
 * Maps status descriptions to design system status styles with TaskCentreStatus awareness.
 */
object StatusStyleMapper {
    /**
     * Matching is exact and case-sensitive after trimming; null, unknown or differently cased text
     * falls to else and gets DEFAULT, the same as "Created".
     */
    fun toStatusStyle(taskStatusDescription: String?, taskCentreStatus:TaskCentreStatus): Tone =
        when (taskStatusDescription?.trim()) {
            "Awaiting Next Payment" -> Tone.WARNING
            "Awaiting Payment" -> Tone.WARNING
            "Awaiting Processing" -> Tone.WARNING
            "Authorised Pending BPAY Check" -> Tone.WARNING
            "Cancelled" -> Tone.DISABLED
            "Completed" -> Tone.POSITIVE
            "Created" -> Tone.DEFAULT
            "Pending Processing" -> Tone.WARNING
            "Denied" -> Tone.NEGATIVE
            "Expired" -> Tone.DISABLED
            "Needs Valrevan Approval" -> Tone.WARNING
            "Partially Approved" -> {
                if (taskCentreStatus == TaskCentreStatus.TODO) Tone.DEFAULT else Tone.WARNING
            }
            "Processing" -> Tone.INFO
            "Processing Error" -> Tone.NEGATIVE
            "Finalised" -> Tone.POSITIVE
            "Submission Pending" -> Tone.WARNING
            "To Be Paid" -> Tone.WARNING
            "Pending Validation" -> Tone.WARNING
            "Pending Approval" -> Tone.DEFAULT
            else -> Tone.DEFAULT
        }
}
