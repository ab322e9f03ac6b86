/*
 * Supplies composable lambdas that draw the additional-details bottom sheet with fixed sample
 * data, so each variant can be viewed without live task data. One public lambda draws only the
 * drag handle. The private ones each call MboAdditionalDetailsBottomSheet with a payment
 * description or a null state, a StableList of progress steps, an optional alert and no-op
 * callbacks. The variants differ only in the state, steps and alert they pass.
 */
package app.filedetails

import androidx.compose.runtime.Composable
import app.compose.composeDragHandle
import app.util3.StableList
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus.ACCEPTED
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus.AUTHORISED
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus.CREATED
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto.TaskStatus.PENDING_AUTHORISATION
import au.com.valrevan.mbo.tasks.ui.model.MboAdditionalDetailsState.SimplePaymentDescription
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert.ApproverList
import au.com.valrevan.mbo.tasks.ui.model.MboTaskProgressStepData

// Preview content for the additional details bottom sheet.
object MboAdditionalDetailsSingletons {

    /**
     * Draws only the drag handle, which gives a bottom-sheet stub with no content.
     */
    val bottomSheetStubPreview: @Composable () -> Unit = {
        composeDragHandle()
    }

    /**
     * Passes four steps in order: CREATED, two ACCEPTED and a final AUTHORISED. It passes no
     * alert, so it shows a longer status history than the other variants.
     */
    private val statusHistoryPreview: @Composable () -> Unit = {
        MboAdditionalDetailsBottomSheet(
            null,
            state = SimplePaymentDescription("Coffee payment"),
            taskProgressSteps = StableList(
                listOf(MboTaskProgressStepData("Created by Alex Carter", "Wed'd 20.02.2025 13:45.6 pm", CREATED),
                MboTaskProgressStepData("Approved by you", "Wed'd 20.02.2025 13:13.10 pm", ACCEPTED),
                MboTaskProgressStepData("Approved by Alex Carter", "Wed'd 20.02.2025 13:13.5 pm", ACCEPTED),
                MboTaskProgressStepData("Awaiting payment", "Wed'd 20.02.2025 13:45.6 pm", AUTHORISED))
            ),
            alert = null,
            onSecondary = {},
            onAction = {},
            onDismiss = {},
        )
    }

    /**
     * Uses the same description as the history preview, but with two steps ending in
     * PENDING_AUTHORISATION. It is the only variant here that passes an alert, ApproverList.
     */
    private val simplePaymentPreview: @Composable () -> Unit = {
        MboAdditionalDetailsBottomSheet(
            null,
            state = SimplePaymentDescription("Coffee payment"),
            taskProgressSteps = StableList(
                listOf(MboTaskProgressStepData("Payment by you", "Wed'd 20.02.2025 13:45.6 pm", CREATED),
                MboTaskProgressStepData("Awaiting payment", "Wed'd 20.02.2025 13:45.6 pm", PENDING_AUTHORISATION))
            ),
            alert = ApproverList,
            onSecondary = {},
            onAction = {},
            onDismiss = {},
        )
    }

    /**
     * A null state means no payment description is supplied. The two steps end at
     * PENDING_AUTHORISATION, and there is no alert.
     */
    private val approvalChainPreview: @Composable () -> Unit = {
        MboAdditionalDetailsBottomSheet(
            null,
            state = null,
            taskProgressSteps = StableList(
                listOf(MboTaskProgressStepData("Payment by you", "Wed'd 20.02.2025 13:45.6 pm", CREATED),
                MboTaskProgressStepData("Awaiting payment", "Wed'd 20.02.2025 13:45.6 pm", PENDING_AUTHORISATION))
            ),
            alert = null,
            onSecondary = {},
            onAction = {},
            onDismiss = {},
        )
    }

    /**
     * Passes the same state, steps, alert and callbacks as approvalChainPreview.
     */
    private val pendingStepsPreview: @Composable () -> Unit = {
        MboAdditionalDetailsBottomSheet(
            null,
            state = null,
            taskProgressSteps = StableList(
                listOf(MboTaskProgressStepData("Payment by you", "Wed'd 20.02.2025 13:45.6 pm", CREATED),
                MboTaskProgressStepData("Awaiting payment", "Wed'd 20.02.2025 13:45.6 pm", PENDING_AUTHORISATION))
            ),
            alert = null,
            onSecondary = {},
            onAction = {},
            onDismiss = {},
        )
    }

}
