/*
 * Draws the task details screen from one MboTaskDetailsScreenState and hands every user action
 * back through callbacks, so the caller owns the state and any reload. The only local state is
 * whether the additional details sheet is open: the card's additional details click opens it and
 * the sheet's dismiss closes it. loadingState picks the body. INIT_LOADING shows a full-screen
 * spinner, ERROR shows an error with a retry, and LOADING or SUCCESS shows the scrolling card. In
 * the card's branch, a LaunchedEffect drives the caller's progress dialog. The approve and cancel
 * bar shows only after a successful load, and only when the state allows authorise actions.
 */
package taskui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.CommonStrings
import app.compose.CommonTopAppBar
import app.compose.ComposeFullScreenError
import app.constants3.MboPaymentFullScreenLoading
import app.constants3.Protocol
import app.filedetails.MboAdditionalDetailsBottomSheet
import app.taskdetails.MboTaskDetailsCard
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.navigation.TopBarIcons
import app.ui.theme.MqTheme
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState.LoadingState
import mqui.compose.MqStickyButton

/**
 * The review step of a business task: the task's summary card (amount, payment type, progress and
 * details), a link for each detail row that opens more (file, beneficiaries, distributions, ...),
 * and, when the task may be acted on, Approve (enabled only for an authoriser) and Cancel task.
 * While the task loads a spinner shows; a failed load offers a retry.
 */
@Composable
fun TaskReviewContent(
    screenState: MboTaskDetailsScreenState,
    onRetryClick: () -> Unit,
    onCloseClick: () -> Unit,
    onViewApproversClick: () -> Unit,
    onCallClick: () -> Unit,
    onApproveClick: () -> Unit,
    onCancelClick: () -> Unit,
    onDismissClick: () -> Unit,
    showProgress: () -> Unit,
    hideProgress: () -> Unit,
    onFieldTagClick: (String?) -> Unit,
    onAdditionalDetailsClick: () -> Unit,
    onApproversClick: () -> Unit,
    isEvaluatingApproval: Boolean,
) {
    // remember keeps the flag across recompositions but not across leaving the composition or a
    // configuration change, so the sheet starts closed each time the screen is built anew.
    val showAdditionalDetails = remember { mutableStateOf(false) }
    // The additional details sheet: the task's additional details and its progress (an alert
    // asking for approvers lists them).
    if (showAdditionalDetails.value) {
        // The sheet is drawn outside the Scaffold and before it. Its action calls onApproversClick
        // and then onViewApproversClick, in that order. Its secondary action reuses the call
        // callback.
        MboAdditionalDetailsBottomSheet(
            dto = screenState.taskDetailsIntentDto,
            state = screenState.taskDetailsData.additionalDetailsState,
            taskProgressSteps = screenState.taskDetailsData.taskProgressSteps,
            alert = screenState.taskDetailsData.taskAlertInProgressSection,
            onAction = {
                onApproversClick()
                onViewApproversClick()
            },
            onSecondary = onCallClick,
            onDismiss = { showAdditionalDetails.value = false }
        )
    }
    // The top bar's navigation icon runs onCloseClick, the same way out for every loading state.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopAppBar(
                title = stringResource(Protocol.TASK_DETAILS_TITLE),
                backgroundColor = MqTheme.colors.background,
                elevation = 0.dp,
                navigationIconRes = TopBarIcons.navigation,
                onNavigationClick = onCloseClick
            )
        },
        bottomBar = {
            if (screenState.loadingState == LoadingState.SUCCESS && screenState.canShowAuthoriseActions) {
                // The bar is shown only on SUCCESS, so during a reload (LOADING) it disappears
                // while the card stays. Approve stays visible but is disabled whenever canApprove
                // is false.
                MqStickyButton(
                    primaryText = "Approve",
                    primaryEnabled = screenState.canApprove,
                    primaryOnClick = onApproveClick,
                    secondaryText = if (screenState.showCancelButton) "Cancel task" else null,
                    secondaryOnClick = onCancelClick
                )
            }
        },
        backgroundColor = MqTheme.colors.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            when (screenState.loadingState) {
                // INIT_LOADING is the load with nothing yet to show; later reloads arrive as
                // LOADING and keep the card in place.
                LoadingState.INIT_LOADING -> MboPaymentFullScreenLoading(true)
                // ERROR replaces the whole body. Retry only calls onRetryClick, and the caller
                // must move the state back to a loading value.
                LoadingState.ERROR -> ComposeFullScreenError(
                    title = stringResource(Protocol.TASK_DETAILS_HEADER_ERROR),
                    message = stringResource(Protocol.TASK_DETAILS_ERROR_DESCRIPTION),
                    buttonText = stringResource(CommonStrings.ERROR_RETRY),
                    onRetry = onRetryClick
                )
                // LOADING and SUCCESS share this branch, so the card built from the last
                // taskDetailsData stays on screen while a reload runs.
                LoadingState.LOADING, LoadingState.SUCCESS -> {
                    // Inside the card, taps on a detail field reach onFieldTagClick only while
                    // isEvaluatingApproval is true; otherwise they are dropped. A tap on the card
                    // itself does nothing.
                    Column(
                        modifier = Modifier
                            .testTag("TEST_TAG_TASK_REVIEW")
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState()),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The task type as the page heading, with the status in secondary text
                        // beneath it.
                        Text(
                            text = screenState.taskDetailsData.taskType,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.heading,
                            modifier = Modifier.padding(top = MqTheme.space.medium)
                        )
                        Text(
                            text = screenState.taskDetailsData.taskStatus,
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.body
                        )
                        // The task's card: its summary, its detail rows (a row that leads on opens its
                        // sheet) and the additional details, which open the task's additional details.
                        MboTaskDetailsCard(
                            isExpanded = true,
                            taskDetailsData = screenState.taskDetailsData,
                            onClickCall = onCallClick,
                            onClickAdditionalDetails = {
                                onAdditionalDetailsClick()
                                showAdditionalDetails.value = true
                            },
                            modifier = Modifier.fillMaxWidth(),
                            onClickCard = {},
                            onClickDetailField = { tag -> if (isEvaluatingApproval) onFieldTagClick(tag) },
                        )
                    }
                    // A reload (after an action) shows the progress dialog over the card.
                    LaunchedEffect(screenState.loadingState) {
                        // The effect restarts whenever loadingState changes while this branch is
                        // shown. For example, SUCCESS then LOADING then SUCCESS calls
                        // hideProgress, then showProgress, then hideProgress. A first entry
                        // straight into SUCCESS also calls hideProgress once.
                        if (screenState.loadingState == LoadingState.LOADING) showProgress() else hideProgress()
                    }
                }
            }
        }
    }
}
