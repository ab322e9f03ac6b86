package app.filedetails

import androidx.compose.runtime.Composable
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import taskui.TaskReviewContent

/**
 * A business task's screen by its step: the confirmed step draws [MboTaskConfirmationScreen], the
 * review step [TaskReviewContent]. Done and close dismiss; the call and chat actions contact us;
 * the approvers link shows the payments' approvers; retry opens the task again.
 */
@Composable
internal fun MboTaskReviewScreen(
    mboTaskDetailsUiState: MboTaskDetailsScreenState,
    onDismiss: () -> Unit,
    onSeePayments: () -> Unit,
    onContactUs: () -> Unit,
    onOpenApp: () -> Unit,
    onPendingMessageCtaClick: () -> Unit,
    onChatWithUsClick: () -> Unit,
) {
    if (mboTaskDetailsUiState.screenType.isConfirmedScreen) {
        MboTaskConfirmationScreen(
            screenState = mboTaskDetailsUiState,
            onClickRetry = onOpenApp,
            onClickDone = onDismiss,
            onToggleTaskDetails = {},
            onClickViewApprovers = onSeePayments,
            onClickCall = onContactUs,
            onShowProgressDialog = {},
            onHideProgressDialog = {}
        )
    } else {
        TaskReviewContent(
            screenState = mboTaskDetailsUiState,
            onRetryClick = onOpenApp,
            onCloseClick = onDismiss,
            onViewApproversClick = onSeePayments,
            onCallClick = onContactUs,
            onApproveClick = onPendingMessageCtaClick,
            onCancelClick = onChatWithUsClick,
            onDismissClick = onDismiss,
            showProgress = {},
            hideProgress = {},
            onFieldTagClick = {},
            onAdditionalDetailsClick = {},
            onApproversClick = {},
            isEvaluatingApproval = true
        )
    }
}
