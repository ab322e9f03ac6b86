/*
 * Renders a task's confirmation view in Compose: a scaffold whose body switches on the screen
 * state's loading state between a full-screen loader, a retryable error and a scrollable summary
 * card. The card stacks a header (amount, payment type, status icon, optional top alert), an
 * optional progress section and a collapsible list of detail rows, drawing a divider only before
 * sections that are present. Callbacks pass down from the screen to the card and its sections,
 * while expansion and the approvers list are also held as local remembered state. A progress
 * dialog is shown or hidden through callbacks whenever the loading state changes, and builders at
 * the end produce filled sample task data.
 */
package app.filedetails

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mbo.tasks.ui.model.MboTaskAlert
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailItemData
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsData
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsScreenState.LoadingState
import au.com.valrevan.mbo.tasks.ui.model.MboTaskProgressStepData
import app.ui.theme.MqTheme
import app.constants3.Protocol
import app.constants3.MboPaymentFullScreenLoading
import app.common.CommonStrings
import app.icons.IconResources
import app.navigation.TopBarIcons
import mqui.compose.MqStickyButton
import mqui.compose.MqPill
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.Tone
import kotlinx.collections.immutable.toImmutableList
import payments.ui.screen.MboAuthoriserListScreen
import payments.ui.screen.MboAuthoriserListScreenState
import payments.ui.utils.MboPaymentFlowDivider
import payments.ui.utils.MboPaymentFlowText
import payments.ui.utils.PaymentTextStyle
import app.util3.ImmutableList
import app.payments.taskStatusIcon
import app.compose.ComposeFullScreenError
import app.compose.CommonTopAppBar
import app.taskdetails.MboTaskProgressSection
import app.taskdetails.MboTaskAlertCard

/**
 * Task confirmation screen showing the task summary card, with an approvers list shown on demand.
 */
@Composable
fun MboTaskConfirmationScreen(
    screenState: MboTaskDetailsScreenState,
    shouldShowRetryButton: Boolean = true,
    onClickRetry: () -> Unit,
    onClickDone: () -> Unit,
    onToggleTaskDetails: () -> Unit,
    onClickViewApprovers: () -> Unit,
    onClickCall: () -> Unit,
    onShowProgressDialog: () -> Unit,
    onHideProgressDialog: () -> Unit
) {
    // Local flag for the approvers list, kept outside the screen state; it is set by the
    // view-approvers handler below and cleared by that list's back action.
    var showApproversScreen by remember { mutableStateOf(false) }

    // On error, a full-size spacer painted with the surface colour is emitted before the scaffold,
    // so for that one state the screen has an extra surface-coloured layer besides the scaffold.
    if (screenState.loadingState == LoadingState.ERROR) {
        Spacer(
            modifier = Modifier
                .fillMaxSize()
                .background(MqTheme.colors.surface)
        )
    }

    // Remembered so the scaffold keeps the same state object across recompositions.
    val scaffoldState = rememberScaffoldState()

    Scaffold(
        modifier = Modifier
            .fillMaxSize()
            .systemBarsPadding(),
        scaffoldState = scaffoldState,
        topBar = {
            val contentColor = if (screenState.loadingState.isError) {
                // In the error state the top bar takes the surface colour; every other state uses
                // the background colour.
                MqTheme.colors.surface
            } else {
                // Matches the scaffold and body background, so the bar reads as flat with zero
                // elevation.
                MqTheme.colors.background
            }

            CommonTopAppBar(
                title = stringResource(Protocol.TASK_DETAILS_TITLE),
                modifier = Modifier
                    .padding(top = MqTheme.space.extraSmall)
                    .height(50.dp),
                backgroundColor = contentColor,
                elevation = 0.dp,
                navigationIconRes = TopBarIcons.navigation,
                titleAlignment = TextAlign.Center,
                onNavigationClick = onClickDone
            )
        },
        bottomBar = {
            if (screenState.loadingState !in listOf(LoadingState.ERROR, LoadingState.INIT_LOADING)) {
                // The Done button appears only in LOADING and SUCCESS; in ERROR and INIT_LOADING
                // the bottom bar is empty, leaving the retry action as the only button on the
                // error view.
                MqStickyButton(
                    showPrimary = true,
                    primaryText = "Done",
                    primaryOnClick = onClickDone
                )
            }
        },
        backgroundColor = MqTheme.colors.background,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .background(MqTheme.colors.background)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Every LoadingState value shown here has its own branch, and LOADING shares the
            // SUCCESS layout so the card stays visible while the progress dialog is up.
            when (screenState.loadingState) {
                // Initial load replaces the whole body with the full-screen loader.
                LoadingState.INIT_LOADING -> MboPaymentFullScreenLoading(false)
                LoadingState.ERROR -> {
                    // The error view carries the same test tag as the success column, so a test
                    // looking for that tag finds one node in either state.
                    ComposeFullScreenError(
                        modifier = Modifier.testTag("TEST_TAG_TASK_CONFIRMED"),
                        title = stringResource(Protocol.TASK_DETAILS_HEADER_ERROR),
                        message = stringResource(Protocol.TASK_DETAILS_ERROR_DESCRIPTION),
                        buttonText = stringResource(CommonStrings.ERROR_RETRY),
                        onRetry = onClickRetry
                    )
                }

                // The column fills the box from the top, so the card is not centred like the
                // loader and error views.
                LoadingState.LOADING, LoadingState.SUCCESS -> {
                    Box(contentAlignment = Alignment.TopCenter) {
                        Column(
                            modifier = Modifier
                                .testTag("TEST_TAG_TASK_CONFIRMED")
                                .fillMaxSize()
                                .verticalScroll(rememberScrollState()),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The card is fed straight from screen state; the summary-click
                            // handler is a no-op here, so tapping the card body does nothing on
                            // this screen.
                            TaskSummaryCard(
                                shouldShowRetryButton = shouldShowRetryButton,
                                taskDetailsData = screenState.taskDetailsData,
                                isTaskDetailsExpanded = screenState.isTaskDetailsExpanded,
                                onToggleTaskDetails = onToggleTaskDetails,
                                onClickViewApprovers = if (screenState.authoriserGroups.isNotEmpty()) {
                                    {
                                        // The local flag is set before the caller's callback runs,
                                        // so the list opens even if the caller does nothing.
                                        showApproversScreen = true
                                        onClickViewApprovers()
                                    }
                                } else null,
                                onClickCall = onClickCall,
                                modifier = Modifier.fillMaxWidth(),
                                onClickPaymentSummary = {}
                            )

                            // Bottom gap so the last part of the card can scroll clear of the
                            // sticky Done button.
                            Spacer(modifier = Modifier.height(MqTheme.space.large))
                        }
                    }
                }
            }
            // Outside the when, so leaving LOADING for any state, ERROR too, hides the dialog.
            LaunchedEffect(screenState.loadingState) {
                // Keyed on the loading state, so this reruns once per change; for example, going
                // from LOADING to SUCCESS calls show on entry and hide on exit.
                when (screenState.loadingState) {
                    LoadingState.LOADING -> onShowProgressDialog()
                    else -> onHideProgressDialog()
                }
            }
        }
    }

    // Emitted after the scaffold while the flag is set; the list's back action clears the flag,
    // which removes it on the next recomposition.
    if (showApproversScreen) {
        // Authoriser groups are copied into an immutable list each time this composes, so the list
        // reflects the current screen state.
        val approvers = MboAuthoriserListScreenState(
            title = "Approvers",
            authoriserGroups = screenState.authoriserGroups.toImmutableList(),
        )

        MboAuthoriserListScreen(
            authoriserListScreenState = approvers,
            onBack = { showApproversScreen = false }
        )
    }
}

/**
 * Header of the card: the amount and payment type on the left, a 32 dp status icon on the right,
 * then the top alert across the full width below them.
 */
@Composable
private fun TaskHeaderSection(
    taskDetailsData: MboTaskDetailsData,
    shouldShowRetryButton: Boolean,
    onClickCall: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MqTheme.space.medium),
        verticalArrangement = Arrangement.spacedBy(MqTheme.space.regular)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.medium),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(MqTheme.space.small)
            ) {
                // Amount and payment type are each skipped when null, so the left column may hold
                // zero, one or two lines.
                taskDetailsData.amount?.let { price ->
                    MboPaymentFlowText(
                        text = price,
                        style = PaymentTextStyle.AMOUNT,
                        isPbCompatible = shouldShowRetryButton,
                    )
                }
                taskDetailsData.paymentType?.let { paymentTypeName ->
                    MboPaymentFlowText(
                        text = paymentTypeName,
                        modifier = Modifier.padding(top = MqTheme.space.medium),
                        style = PaymentTextStyle.REGULAR,
                        isPbCompatible = shouldShowRetryButton,
                    )
                }
            }

            // The status icon is chosen from the last event type with the second flag set to true,
            // and the same event's value becomes the image description, which is null when there
            // is no last event.
            val statusIcon = painterResource(taskStatusIcon(taskDetailsData.getLastEventType(), true))
            val lastEvent = taskDetailsData.getLastEventType()
            Image(
                painter = statusIcon,
                contentDescription = lastEvent?.value,
                modifier = Modifier.size(32.dp)
            )
        }

        // The alert card receives null for its third argument and true for its last, with the call
        // handler in between.
        taskDetailsData.topTaskAlert?.let { alert ->
            MboTaskAlertCard(
                alert,
                Modifier.padding(horizontal = MqTheme.space.medium),
                null,
                onClickCall,
                true
            )
        }
    }
}

/**
 * Draws the rounded surface card that holds the header, progress and details sections.
 */
@Composable
internal fun TaskSummaryCard(
    shouldShowRetryButton: Boolean,
    taskDetailsData: MboTaskDetailsData,
    isTaskDetailsExpanded: Boolean = false,
    onToggleTaskDetails: (() -> Unit)? = null,
    onClickViewApprovers: (() -> Unit)?,
    onClickCall: () -> Unit,
    modifier: Modifier = Modifier,
    onClickPaymentSummary: () -> Unit
) {
    // remember has no key, so this is seeded from isTaskDetailsExpanded only on first composition;
    // after that the local value drives the details section and each toggle also notifies the
    // caller.
    var isExpanded by remember { mutableStateOf(isTaskDetailsExpanded) }

    // clickable comes before padding in the chain, so the clickable area includes the padded
    // margin around the card.
    Surface(
        modifier = modifier
            .clickable(onClick = onClickPaymentSummary)
            .testTag("TEST_TAG_PAYMENT_SUMMARY_CARD")
            .padding(horizontal = MqTheme.space.medium, vertical = MqTheme.space.medium),
        shape = RoundedCornerShape(10.dp),
        color = MqTheme.colors.surface,
        elevation = MqTheme.space.extraSmall
    ) {
        Column(modifier = Modifier.background(MqTheme.colors.surface)) {
            // Both emptiness checks are read once and decide whether anything follows the header.
            val noProgressSteps = taskDetailsData.taskProgressSteps.isEmpty()
            val noDetailItems = taskDetailsData.taskDetailItems.isEmpty()

            TaskHeaderSection(
                taskDetailsData = taskDetailsData,
                shouldShowRetryButton = shouldShowRetryButton,
                onClickCall = onClickCall,
            )

            // When both lists are empty, the card ends right after the header with no divider or
            // trailing spacer. Example: no progress steps, four detail items and a non-null toggle
            // gives one divider, the details section, then the spacer.
            if (!noProgressSteps || !noDetailItems) {
                // Each section is preceded by its own divider, so dividers never appear without a
                // following section.
                if (taskDetailsData.taskProgressSteps.isNotEmpty()) {
                    MboPaymentFlowDivider(shouldShowRetryButton, true)
                    MboTaskProgressSection(
                        taskDetailsData.taskProgressSteps,
                        taskDetailsData.taskAlertInProgressSection,
                        Modifier.testTag("TEST_TAG_TASK_PROGRESS_SECTION"),
                        onClickViewApprovers,
                        onClickCall
                    )
                }

                // Details need a toggle callback too; with items present but a null toggle and no
                // progress steps, only the small trailing spacer is drawn under the header.
                if (taskDetailsData.taskDetailItems.isNotEmpty() && onToggleTaskDetails != null) {
                    MboPaymentFlowDivider(shouldShowRetryButton, true)
                    TaskDetailsSection(
                        taskDetailsData = taskDetailsData,
                        isExpanded = isExpanded,
                        onToggleDetails = {
                            isExpanded = !isExpanded
                            onToggleTaskDetails()
                        },
                        modifier = Modifier.testTag("TEST_TAG_TASK_DETAILS_SECTION")
                    )
                }

                // Bottom padding inside the card after whichever sections were drawn.
                Spacer(modifier = Modifier.height(MqTheme.space.extraSmall))
            }
        }
    }
}

/**
 * Collapsible section: a clickable heading row with a chevron, and the detail rows beneath it.
 */
@Composable
private fun TaskDetailsSection(
    taskDetailsData: MboTaskDetailsData,
    isExpanded: Boolean,
    onToggleDetails: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = MqTheme.space.medium)
    ) {
        // The whole row is the toggle target, not just the chevron, and it carries the tag tests
        // use to expand or collapse.
        Row(
            modifier = Modifier
                .padding(vertical = MqTheme.space.medium)
                .fillMaxWidth()
                .clickable(onClick = onToggleDetails)
                .testTag("TEST_TAG_EXPAND_COLLAPSE_BUTTON"),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Task details",
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.heading
            )

            // The description text changes with the state so accessibility services announce the
            // next action.
            Icon(
                painter = painterResource(IconResources.iconChevron),
                contentDescription = if (isExpanded) "Collapse details" else "Expand details",
                modifier = Modifier.rotate(if (isExpanded) 180f else 0f),
                tint = MqTheme.colors.icon
            )
        }

        // Rows expand and shrink vertically; they are composed only while visible or animating.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            Column {
                // Rows are drawn in list order, each mapping its four nullable fields straight
                // onto TaskDetailItem.
                taskDetailsData.taskDetailItems.forEach { item ->
                    TaskDetailItem(
                        textPrimary = item.textPrimary,
                        textSecondary = item.textSecondary,
                        textTertiary = item.textTertiary,
                        pill = item.pill
                    )
                }
            }
        }
    }
}

/**
 * One detail row; each text and the pill is optional and drawn only when non-null.
 */
@Composable
private fun TaskDetailItem(
    textPrimary: String?,
    textSecondary: String? = null,
    textTertiary: String? = null,
    pill: String? = null
) {
    Column(
        modifier = Modifier.padding(vertical = MqTheme.space.medium)
    ) {
        // The heading has no spacer above it, so a row starting with secondary text sits flush at
        // the top padding.
        textPrimary?.let { text ->
            Text(
                text = text,
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.heading
            )
        }

        // Spacing is attached to each present field rather than between pairs; with only primary
        // and tertiary set, the row shows heading, small gap, caption.
        textSecondary?.let { text ->
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            Text(
                text = text,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.body
            )
        }

        textTertiary?.let { text ->
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            Text(
                text = text,
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.caption
            )
        }

        // The pill gets a smaller gap than the texts and uses the small warning-toned style.
        pill?.let {
            Spacer(modifier = Modifier.height(MqTheme.space.extraSmall))
            MqPill(
                label = it,
                size = Dimension.S,
                emphasis = Emphasis.DEFAULT,
                tone = Tone.WARNING
            )
        }
    }
}

/**
 * Builds a filled MboTaskDetailsData whose defaults suit previews; each argument overrides one
 * shown value.
 */
internal fun createSampleTaskDetailsDataWithDefaults(
    amount: String? = "\$50,000.00",
    recipientName: String = "Really Long Account Name Fits Here",
    bsb: String = "182-182",
    accountNumber: String = "123456789",
    descriptionForPayment: String = "Coffee payment",
    fromAccount: String = "Really Long Account Name Fits Here",
    fromAccountBsb: String = "182-182",
    fromAccountNumber: String = "123456789",
    referenceId: String = "1248593058",
    lastTaskEventType: MboTaskHistoryDto.TaskStatus = MboTaskHistoryDto.TaskStatus.AUTHORISED,
    taskProgressSteps: ImmutableList<MboTaskProgressStepData> = createProgressSteps(lastTaskEventType)
): MboTaskDetailsData {
    // Fixed warning alert used as the top alert, so the header always has an alert card with this
    // data.
    val alert = MboTaskAlert.WarningAlert(
        title = "Pending Validation",
        description = "The uploaded file contains warning(s) that need to be reviewed via Sample Lender Portal."
    )

    // Four rows in a fixed order: source, destination with a pill, bank details, and a reference
    // row that has no tertiary line.
    val items = ImmutableList(
        listOf(
            MboTaskDetailItemData(
                textPrimary = "From",
                textSecondary = fromAccount,
                textTertiary = "$fromAccountBsb - $fromAccountNumber"
            ),
            MboTaskDetailItemData(
                textPrimary = "To",
                textSecondary = recipientName,
                textTertiary = "$bsb - $accountNumber",
                pill = "New"
            ),
            MboTaskDetailItemData(
                textPrimary = "Bank details",
                textSecondary = "Sample Lender",
                textTertiary = "21355 | 232556| 807835239"
            ),
            MboTaskDetailItemData(
                textPrimary = "Reference ID",
                textSecondary = referenceId
            )
        )
    )

    // Payment type, status text, event name and the in-progress approver alert are fixed; only the
    // amount, reference, description, detail rows and progress steps vary with the arguments.
    return MboTaskDetailsData(
        paymentType = "Recurring payment schedule",
        taskStatus = "Pending approval",
        amount = amount,
        referenceId = referenceId,
        taskType = MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL.description,
        eventName = MboTaskDetailsIntentDto.EventName.TD_PARTIAL_WITHDRAWAL,
        topTaskAlert = alert,
        descriptionForPayment = descriptionForPayment,
        taskDetailItems = items,
        taskProgressSteps = taskProgressSteps,
        taskAlertInProgressSection = MboTaskAlert.ApproverList
    )
}

/**
 * Builds four steps where the first three are fixed (one CREATED, then two ACCEPTED) and only the
 * final step's event type comes from the argument, so callers can preview different final states.
 */
private fun createProgressSteps(lastTaskEventType: MboTaskHistoryDto.TaskStatus): ImmutableList<MboTaskProgressStepData> {
    return ImmutableList(
        listOf(
            MboTaskProgressStepData(
                title = "Created by Alex Taylor",
                description = "Wed, 20 Mar 2024 11:14am AEDT",
                eventType = MboTaskHistoryDto.TaskStatus.CREATED
            ),
            MboTaskProgressStepData(
                title = "Approved by You",
                description = "Wed, 20 Mar 2024 11:45am AEDT",
                eventType = MboTaskHistoryDto.TaskStatus.ACCEPTED
            ),
            MboTaskProgressStepData(
                title = "Approved by Jordan Lee",
                description = "Wed, 21 Mar 2024 9:18am AEDT",
                eventType = MboTaskHistoryDto.TaskStatus.ACCEPTED
            ),
            MboTaskProgressStepData(
                title = "Completed",
                description = "Wed, 21 Mar 2024 9:20am AEDT",
                eventType = lastTaskEventType
            ),
        )
    )
}
