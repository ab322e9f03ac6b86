/*
 * Builds three task review previews from the same recipe, held in private composable lambdas. Each
 * one creates sample task details and wraps them in an MboTaskDetailsScreenState with SUCCESS
 * loading. It then draws the background wallpaper and the review screen with callbacks that do
 * nothing. The previews differ only in the sample data, the approval flag and the screen type, so
 * each shows a different combination of those inputs.
 */
package app.filedetails

import androidx.compose.runtime.Composable
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState.LoadingState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState.ScreenType
import payments.ui.screen.mockBackgroundWallpaper

@Suppress("unused")
object TaskReviewSingletons {

    // Empty composable content
    val emptyContent: @Composable () -> Unit = { }

    // Composable contents of the task review screen previews
    private val pendingTaskContent = @Composable {
        pendingTaskPreview()
    }
    
    private val savingsTaskContent = @Composable {
        savingsTaskPreview()
    }

    private val businessTaskContent = @Composable {
        businessTaskPreview()
    }
    
    @Composable
    private fun pendingTaskPreview() {
        // Only the last event type is overridden; every other field keeps the helper's defaults.
        val mockTaskData = createSampleTaskDetailsDataWithDefaults(
            lastTaskEventType = MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION
        )

        // Pairs a pending-authorisation task with canApprove true and the TASK_REVIEW screen type,
        // the only preview here that uses TASK_REVIEW.
        val mockState = MboTaskDetailsScreenState(
            null,
            taskDetailsData = mockTaskData,
            canApprove = true,
            loadingState = LoadingState.SUCCESS,
            screenType = ScreenType.TASK_REVIEW
        )

        // Called before the screen, so the wallpaper is emitted first and the screen composes
        // after it.
        mockBackgroundWallpaper()
        MboTaskReviewScreen(
            mboTaskDetailsUiState = mockState,
            onDismiss = { },
            onSeePayments = { },
            onContactUs = { },
            onOpenApp = { },
            onPendingMessageCtaClick = { },
            onChatWithUsClick = { }
        )
    }
    
    @Composable
    private fun savingsTaskPreview() {
        // The reference is an empty string, so this preview shows the screen when a task has no
        // reference text.
        val mockTaskData = createSampleTaskDetailsDataWithDefaults(
            amount = "$75.50",
            recipientName = "Jane Doe",
            bsb = "062-002",
            accountNumber = "87654321",
            referenceId = "",
            fromAccount = "Savings Account"
        )

        // Unlike the business preview, canApprove is false while the screen type stays
        // TASK_CONFIRMED, so these two compare a confirmed task with and without approval rights.
        val mockState = MboTaskDetailsScreenState(
            null,
            taskDetailsData = mockTaskData,
            canApprove = false,
            loadingState = LoadingState.SUCCESS,
            screenType = ScreenType.TASK_CONFIRMED
        )

        mockBackgroundWallpaper()
        MboTaskReviewScreen(
            mboTaskDetailsUiState = mockState,
            onDismiss = { },
            onSeePayments = { },
            onContactUs = { },
            onOpenApp = { },
            onPendingMessageCtaClick = { },
            onChatWithUsClick = { }
        )
    }
    
    @Composable
    private fun businessTaskPreview() {
        // A non-empty reference, unlike the savings preview, so the screen shows reference text.
        val mockTaskData = createSampleTaskDetailsDataWithDefaults(
            amount = "$500.00",
            recipientName = "Business Account",
            bsb = "062-003",
            accountNumber = "11223344",
            referenceId = "Invoice payment #12345",
            fromAccount = "Business Account"
        )

        val mockState = MboTaskDetailsScreenState(
            null,
            taskDetailsData = mockTaskData,
            canApprove = true,
            loadingState = LoadingState.SUCCESS,
            screenType = ScreenType.TASK_CONFIRMED
        )

        mockBackgroundWallpaper()
        MboTaskReviewScreen(
            mboTaskDetailsUiState = mockState,
            onDismiss = { },
            onSeePayments = { },
            onContactUs = { },
            onOpenApp = { },
            onPendingMessageCtaClick = { },
            onChatWithUsClick = { }
        )
    }
}
