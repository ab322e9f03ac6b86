/*
 * Renders the pending-account screen from fixed sample states and supplies a snackbar host
 * wrapper. The two private composables each pass a hand-built PendingAccountState to
 * PendingAccountScreen, so between them they show the applicant view and the term-deposit view.
 * wrapperLambda hands wrapperContent out as a value, and wrapperContent turns each snackbar into a
 * MacSnackBar.
 */
package pendingaccount

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import app.compose.MacSnackBar
import app.compose.StatusLevel
import app.inject.pending.PendingStatusType
import app.resources5.TypeEightIds

object PendingAccountComposables {

    /**
     * The sample is a primary applicant with one joint invitee pending approval, and it turns on
     * the status, the progress bar, the cancel button and the pre-commencement joint email
     * together.
     */
    @Composable
    private fun pendingPreview() {
        PendingAccountScreen(
            uiState = PendingAccountState(
                title = "Example Savings Account",
                pendingStatusDetails = "We're verifying the identity of some applicants",
                isPrimaryApplicant = true,
                showStatus = true,
                statusLabel = "11/11/2024",
                jointApplicants = listOf(
                    PendingApplicant(
                        status = PendingStatusType.INVITE_NEW_JOINT_PENDING_APPROVAL,
                        fullName = "Joint Smith",
                        firstName = "Joint",
                        email = "applicant.one@mail.example"
                    )
                ),
                primaryApplicant = PendingApplicant(
                    status = PendingStatusType.APPLICATION_PENDING_PROCESSING,
                    fullName = "John Smith",
                    firstName = "John",
                    isPrimaryApplicant = true
                ),
                showProgressBar = true,
                showCancelButton = true,
                isPreCommencementJoint = true,
                preCommencementJointEmail = "applicant.two@mail.example"
            ),
            statusTitle = "Application expires on",
            statusIcon = TypeEightIds.EXPIRY_ICON,
            onCancel = { }
        )
    }

    /**
     * Only the term-deposit fields are set here, so the title and details fall back to empty
     * strings, no applicants are listed and tdRate stays null.
     */
    @Composable
    private fun amountPreview() {
        PendingAccountScreen(
            uiState = PendingAccountState(
                tdDeposit = "$5,000",
                tdTerm = "1 year",
                tdFrequency = "Quarterly",
                tdOption = "Pay to nominated account",
            ),
            statusTitle = "Application expires on",
            statusIcon = TypeEightIds.EXPIRY_ICON
        )
    }

    /**
     * Kept as a property so the snackbar rendering can be passed around as a composable function
     * value; it only forwards the host state to wrapperContent.
     */
    val wrapperLambda: @Composable (SnackbarHostState) -> Unit = { hostState: SnackbarHostState ->
        wrapperContent(hostState)
    }

    @Composable
    private fun wrapperContent(hostState: SnackbarHostState) {
        // Any action label other than exactly SUCCESS, including a missing label, shows the
        // snackbar at ERROR level; the message text is passed through unchanged.
        SnackbarHost(hostState) { data ->
            // The action label carries the snackbar's status
            MacSnackBar(
                macSnackBarType = if (data.actionLabel == "SUCCESS") StatusLevel.SUCCESS else StatusLevel.ERROR,
                message = data.message
            )
        }
    }
}
