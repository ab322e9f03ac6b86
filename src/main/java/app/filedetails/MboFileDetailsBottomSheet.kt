/*
 * Renders a modal bottom sheet with the details of a payment file, choosing a spinner, an error
 * panel or the loaded content from the LoadingState held in FileDetailsSheetState.
 * MboFileDetailsBottomSheet maps a successful state to an analytics Screen, draws the header and
 * picks the body. SuccessUi lays the content out in a LazyColumn whose shape depends on the
 * MboFileDetailsUiState subtype. The same list drives paging: its scroll position triggers
 * onBulkBpayDismiss to fetch more items, and the footer shows a small spinner while a page loads
 * or a retry button after one fails. The card composables below share DetailRow and TotalAmount
 * for their rows.
 */
package app.filedetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import au.com.valrevan.mbo.tasks.ui.model.MboDistributionSection
import au.com.valrevan.mbo.tasks.ui.model.MboFileDetailsUiState
import app.analytics5.Screen
import app.analytics5.MeltaTecComposeContext
import app.compose.DrawableIds
import app.resources.strings.ErrorResources
import app.ui.theme.AppTheme
import designsystem.compose.AppButton
import designsystem.compose.AppDivider
import mqui.compose.MqPill as AppPill
import designsystem.compose.AppSpinner
import designsystem.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.Scale as SpinnerSize
import mqui.compose.Tone
import mqui.compose.WidthMode
import designsystem.unapproved.compose.AppAlert
import mqui.unapproved.compose.AlertType

/**
 * Entry point of the sheet. All three callbacks default to no-ops. onLoadingDismiss closes the
 * sheet from the drag gesture, an outside tap or the close icon. onAbaPaymentDismiss is what the
 * error panel's Try again button calls. onBulkBpayDismiss is called both to fetch the next page
 * and when the pagination Retry is tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun MboFileDetailsBottomSheet(
    screenState: FileDetailsSheetState,
    onLoadingDismiss: () -> Unit = {},
    onAbaPaymentDismiss: () -> Unit = {},
    onBulkBpayDismiss: () -> Unit = {},
) {
    // Only a Success state yields an analytics screen; Loading, Error and any UiState not listed
    // here, such as ChequeState, give null. A distributions title that starts with "withdrawal" in
    // any case, such as "Withdrawal summary", is reported as mbo_m_withdrawals, and every other
    // distributions title as mbo_m_distributions.
    val screen: Screen? = when (val loadingState = screenState.loadingState) {
        is FileDetailsSheetState.LoadingState.Success -> when (val state = loadingState.uiState) {
            is MboFileDetailsUiState.AbaState -> Screen.mbo_m_aba_file
            is MboFileDetailsUiState.BPayState -> Screen.mbo_m_bpay_file
            is MboFileDetailsUiState.GroupPaymentState -> Screen.mbo_m_group_payment
            is MboFileDetailsUiState.DistributionsState -> if (state.title.startsWith("withdrawal", ignoreCase = true)) Screen.mbo_m_withdrawals else Screen.mbo_m_distributions
            is MboFileDetailsUiState.BeneficiaryState -> Screen.mbo_m_beneficiaries
            else -> null
        }
        else -> null
    }

    // With no screen the analytics composable is left out of composition, so nothing is passed to
    // it while the sheet is loading or showing an error.
    if (screen != null) {
        MeltaTecComposeContext(screen)
    }

    // skipPartiallyExpanded makes the sheet open straight to its full height with no half-open
    // stop, so a downward drag goes from expanded to hidden.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // statusBarsPadding keeps the expanded sheet below the status bar, and dragHandle draws the
    // standard Material 3 handle at its top.
    ModalBottomSheet(
        onDismissRequest = onLoadingDismiss,
        modifier = Modifier.statusBarsPadding(),
        sheetState = sheetState,
        shape = AppTheme.shape.card,
        containerColor = AppTheme.colors.sheetBackground,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column {
            // The header sits outside the when below, so the title and close icon stay visible in
            // every loading phase.
            BottomSheetHeader(
                title = screenState.title,
                onClose = onLoadingDismiss
            )

            // Chooses the body from the current LoadingState; for any other LoadingState subtype
            // the else branch draws nothing under the header.
            when (val loadingState = screenState.loadingState) {
                is FileDetailsSheetState.LoadingState.Loading -> LoadingUi()
                is FileDetailsSheetState.LoadingState.Error -> ErrorUi(
                    message = loadingState.message,
                    showTryAgainButton = loadingState.showTryAgainButton,
                    onTryAgain = onAbaPaymentDismiss
                )

                is FileDetailsSheetState.LoadingState.Success -> SuccessUi(
                    state = loadingState.uiState,
                    hasMoreData = loadingState.hasMoreData,
                    isLoadingMore = loadingState.isLoadingMore,
                    paginationError = loadingState.paginationError,
                    onDismiss = onLoadingDismiss,
                    onLoadAction = onBulkBpayDismiss
                )

                else -> Unit
            }
        }
    }
}

/**
 * Title row with a close icon. The title takes weight 1f, so a long title wraps instead of pushing
 * the icon off screen.
 */
@Composable
private fun BottomSheetHeader(
    title: String, onClose: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(horizontal = AppTheme.space.medium)
            .padding(top = AppTheme.space.medium, bottom = AppTheme.space.large)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.title
        )
        // Only a height is set here, so inside this Row the Spacer takes no width between the
        // title and the icon.
        Spacer(
            modifier = Modifier
                .height(AppTheme.space.extraSmall)
        )

        // indication = null turns off the tap ripple. role = Button and the test tag let
        // accessibility services and UI tests find the close control. The interaction source is
        // remembered so it survives recomposition.
        Box(
            modifier = Modifier
                .testTag("TEST_TAG_FILE_DETAILS_CLOSE_BUTTON")
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button,
                    onClick = onClose
                )
        ) {
            Image(
                painter = painterResource(DrawableIds.close),
                contentDescription = "Close",
                colorFilter = ColorFilter.tint(AppTheme.colors.iconPrimary)
            )
        }
    }
}

/**
 * Full-size box with the spinner pinned to the top centre, shown while the first load runs.
 */
@Composable
private fun LoadingUi() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(vertical = AppTheme.space.extraLarge),
        contentAlignment = Alignment.TopCenter
    ) {
        AppSpinner()
    }
}

/**
 * Error panel with an icon, a fixed title and a message. A null message falls back to the generic
 * error string. The Try again button appears only when showTryAgainButton is true.
 */
@Composable
private fun ErrorUi(
    message: String?,
    showTryAgainButton: Boolean,
    onTryAgain: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = AppTheme.space.large)
            .padding(vertical = AppTheme.space.medium),
        horizontalAlignment = Alignment.Start
    ) {
        Image(
            painter = painterResource(DrawableIds.error),
            contentDescription = "Error",
            modifier = Modifier.padding(bottom = AppTheme.space.large)
        )

        Text(
            text = stringResource(ErrorResources.errorTitle),
            modifier = Modifier.padding(bottom = AppTheme.space.extraSmall),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.title
        )

        // The bottom gap is large when the button follows and medium when this text ends the
        // panel.
        Text(
            text = message ?: stringResource(ErrorResources.errorMessage),
            modifier = Modifier.padding(
                bottom = if (showTryAgainButton) AppTheme.space.large else AppTheme.space.medium
            ),
            color = AppTheme.colors.textBody,
            textAlign = TextAlign.Start,
            style = AppTheme.typography.body,
        )

        if (showTryAgainButton) {
            AppButton(
                widthMode = WidthMode.FULL,
                text = stringResource(ErrorResources.tryAgain),
                onClick = onTryAgain
            )
        }
    }
}

/**
 * Loaded content. Items go into the LazyColumn in a fixed order: the optional subtitle row, the
 * content for the state's subtype, the pagination footer and a trailing spacer. The spacer is
 * always added, so it always counts in totalItemsCount.
 */
@Composable
private fun SuccessUi(
    state: MboFileDetailsUiState,
    hasMoreData: Boolean,
    isLoadingMore: Boolean,
    paginationError: String?,
    onDismiss: () -> Unit,
    onLoadAction: () -> Unit
) {
    val listState = rememberLazyListState()

    // Requests the next page once the last visible item is within three items of the end
    LaunchedEffect(listState) {
        // snapshotFlow re-reads layoutInfo when scrolling or layout changes and emits only when
        // the Boolean flips. onLoadAction therefore runs once each time the list moves into the
        // end zone, not on every scroll frame.
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            // When no items are visible the index falls back to 0.
            val lastVisibleIndex =
                layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItems = layoutInfo.totalItemsCount

            // Worked case: with 20 items the threshold is 17, so a last visible index of 17 gives
            // true and 16 gives false. An empty list gives 0 >= -3, so it counts as near the end.
            // A short list that fits on screen is true at once; for example, with 5 items all
            // visible, 4 >= 2.
            lastVisibleIndex >= (totalItems - 3)
        }
            .collect { hasNearEnd ->
                if (hasNearEnd &&
                    hasMoreData &&
                    !isLoadingMore &&
                    paginationError == null
                ) {
                    // Fires only when near the end, more data exists, no page is loading and no
                    // pagination error is pending.
                    onLoadAction()
                }
            }
    }

    LazyColumn(
        modifier = Modifier
            .padding(horizontal = AppTheme.space.medium)
            .fillMaxSize(),
        state = listState
    ) {
        // The subtitle row is added only for a non-empty subtitle, and its pill is optional within
        // that row.
        if (state.subTitle.isNotEmpty()) {
            item {
                Spacer(modifier = Modifier.height(AppTheme.space.extraSmall))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f, fill = false) lets the subtitle shrink to make room for the pill
                    // but not stretch when short, so SpaceBetween keeps the pill at the right
                    // edge.
                    Text(
                        text = state.subTitle,
                        modifier = Modifier.weight(1f, fill = false),
                        color = AppTheme.colors.textBody,
                        style = AppTheme.typography.body
                    )
                    state.subTitlePill?.let {
                        Spacer(modifier = Modifier.width(AppTheme.space.medium))
                        AppPill(
                            label = it,
                            modifier = Modifier.padding(end = AppTheme.space.extraSmall),
                            size = Dimension.M,
                            emphasis = Emphasis.DEFAULT,
                            tone = Tone.INFO
                        )
                    }
                }
            }
        }

        // ABA, group payment, BPAY and cheque files share the transaction list. Beneficiaries and
        // distributions have their own layouts. Any other subtype falls back to a plain heading
        // and content card built from state.details.
        when (state) {
            is MboFileDetailsUiState.AbaState,
            is MboFileDetailsUiState.GroupPaymentState,
            is MboFileDetailsUiState.BPayState,
            is MboFileDetailsUiState.ChequeState -> {
                item {
                    Spacer(modifier = Modifier.height(AppTheme.space.medium))
                }
                item {
                    TransactionContent(state = state)
                }
            }

            is MboFileDetailsUiState.BeneficiaryState -> {
                item {
                    BeneficiaryContent(
                        state = state
                    )
                }
            }

            is MboFileDetailsUiState.DistributionsState -> {
                item {
                    DistributionsContent(
                        state = state
                    )
                }
            }

            else -> {
                item {
                    Spacer(modifier = Modifier.height(AppTheme.space.medium))
                }
                item {
                    DetailsContent(state = state)
                }
            }
        }

        when {
            // isLoadingMore is checked first, so if a page is loading while an error is also set,
            // only the spinner footer shows.
            isLoadingMore -> {
                item {
                    PaginationLoadingItem()
                }
            }

            paginationError != null -> {
                item {
                    // Retry calls the same onLoadAction used for paging.
                    PaginationErrorItem(
                        message = paginationError,
                        onRetry = onLoadAction
                    )
                }
            }
        }

        // Trailing spacer keeps the last card off the bottom edge of the sheet.
        item {
            Spacer(modifier = Modifier.height(AppTheme.space.medium))
        }
    }
}

/**
 * Small centred spinner shown as the last list item while the next page loads.
 */
@Composable
private fun PaginationLoadingItem() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.medium),
        contentAlignment = Alignment.Center
    ) {
        AppSpinner(size = SpinnerSize.S)
    }
}

/**
 * Footer for a failed page. It shows the message, or the default pagination error text when the
 * message is null, above a small text-style Retry button.
 */
@Composable
private fun PaginationErrorItem(
    message: String?,
    onRetry: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.space.medium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message ?: stringResource(ErrorResources.paginationErrorMessage),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.caption
        )

        Spacer(modifier = Modifier.height(AppTheme.space.small))

        AppButton(
            widthMode = WidthMode.FLUID,
            size = ButtonSize.S,
            text = stringResource(ErrorResources.retry),
            variant = ButtonVariant.TEXT,
            onClick = onRetry
        )
        Spacer(
            modifier = Modifier
                .height(AppTheme.space.medium)
        )
    }
}

/**
 * Generic card for subtypes without a dedicated layout. It draws one DetailRow per entry in
 * state.details, evenly spaced, with no dividers.
 */
@Composable
private fun DetailsContent(
    state: MboFileDetailsUiState
) {
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shape.card,
        colors = CardDefaults.elevatedCardColors().copy(containerColor = AppTheme.colors.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.space.extraSmall)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.space.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium)
        ) {
            state.details.forEach { detail ->
                DetailRow(detail.heading, detail.content)
            }
        }
    }
}

/**
 * Distributions layout: an optional info banner, then the total card when a total is present, then
 * one card holding all sections.
 */
@Composable
private fun DistributionsContent(
    state: MboFileDetailsUiState.DistributionsState
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.space.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium)
    ) {
        if (state.showDistributionInfoBanner) {
            AppAlert(
                alertType = AlertType.INFO,
                message = stringResource(ErrorResources.distributionBannerDescription),
                actionText = stringResource(ErrorResources.distributionBannerAction)
            )
        }

        // isNullOrEmpty skips both a missing and an empty total, so this call never draws a total
        // card with a blank amount.
        if (!state.totalAmount.isNullOrEmpty()) {
            TotalAmount(state = state)
        }

        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shape.card,
            colors = CardDefaults.elevatedCardColors().copy(containerColor = AppTheme.colors.cardBackground),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.space.extraSmall)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.space.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium)
            ) {
                state.distributions.forEachIndexed { index: Int, distribution: MboDistributionSection ->
                    distribution.details.forEach { detail ->
                        DetailRow(detail.heading, detail.content)
                    }
                    // Dividers go only between sections. With 3 sections, indices 0 and 1 get a
                    // divider and index 2 does not.
                    if (index < state.distributions.size - 1) {
                        AppDivider(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}

/**
 * Transaction layout for ABA, BPAY, group payment and cheque states: an optional total card, then
 * one card with a TransactionRow for each transaction.
 */
@Composable
private fun TransactionContent(
    state: MboFileDetailsUiState
) {
    if (!state.totalAmount.isNullOrEmpty()) {
        TotalAmount(state = state)
        Spacer(modifier = Modifier.height(AppTheme.space.medium))
    }
    ElevatedCard(
        modifier = Modifier.fillMaxWidth(),
        shape = AppTheme.shape.card,
        colors = CardDefaults.elevatedCardColors().copy(containerColor = AppTheme.colors.cardBackground),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.space.extraSmall)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.space.medium)
        ) {
            // showDivider is true for every row except the last, and only for ABA, BPAY and group
            // payment states, so cheque rows stack without dividers. isFrom is set only for group
            // payments, which turns on the From/To label handling in TransactionRow.
            state.transactions.forEachIndexed { index, transaction ->
                TransactionRow(
                    title = transaction.title,
                    accountNumber = transaction.accountNumber,
                    amount = transaction.amount,
                    showDivider = index < state.transactions.size - 1 &&
                        (state is MboFileDetailsUiState.AbaState ||
                            state is MboFileDetailsUiState.BPayState ||
                            state is MboFileDetailsUiState.GroupPaymentState),
                    isFrom = state is MboFileDetailsUiState.GroupPaymentState,
                    pillText = transaction.pillText
                )
            }
        }
    }
}

/**
 * One transaction row. It has an optional direction label and pill, then the title and amount on
 * one line and an optional account number below. Medium spacers frame the row, followed by an
 * optional divider.
 */
@Composable
private fun TransactionRow(
    title: String,
    accountNumber: String,
    amount: String,
    showDivider: Boolean,
    isFrom: Boolean = false,
    pillText: String = "",
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        Spacer(modifier = Modifier.height(AppTheme.space.medium))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(AppTheme.space.small)
            ) {
                if (isFrom) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.space.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The "From "/"To " prefix of the title is shown as a separate label
                        var direction = ""
                        // Worked case: the title "From Savings" gives the direction "From".
                        // "Payroll" matches neither prefix, so the label row stays empty and no
                        // pill is drawn.
                        if (title.startsWith("From ")) {
                            direction = "From"
                        } else if (title.startsWith("To ")) {
                            direction = "To"
                        }
                        if (direction.isNotEmpty()) {
                            Text(
                                text = direction,
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.label
                            )
                            // The warning pill appears only next to a direction label. Pill text
                            // on a title without a From/To prefix is not shown.
                            if (!pillText.isBlank()) {
                                AppPill(
                                    label = pillText,
                                    modifier = Modifier.padding(start = AppTheme.space.small),
                                    size = Dimension.S,
                                    emphasis = Emphasis.DEFAULT,
                                    tone = Tone.WARNING
                                )
                            }
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // For group payments the prefix is removed because the label already shows it:
                    // "From Savings" shows "Savings" and "To Rent" shows "Rent". Other states show
                    // the title unchanged.
                    Text(
                        text = if (isFrom) title.removePrefix("From ").removePrefix("To ") else title,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body
                    )
                    Text(
                        text = amount,
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.End,
                        style = AppTheme.typography.body
                    )
                }
                // isBlank hides the account line when the number is empty or only whitespace.
                if (!accountNumber.isBlank()) {
                    Text(
                        text = accountNumber,
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(AppTheme.space.medium))

        // The divider sits below the bottom spacer, so it separates this row from the next one.
        if (showDivider) {
            AppDivider(modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Shows a heading above its content. When pillStatus is non-null the content is drawn as a small
 * pill with that tone instead of body text. In this file only BeneficiaryContent passes a pill
 * status.
 */
@Composable
private fun DetailRow(
    heading: String, content: String, pillStatus: Tone? = null, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.small)
    ) {
        Text(
            text = heading,
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.label
        )
        if (pillStatus != null) {
            // This spacer adds to the column's own small spacing, so a pill sits further below its
            // heading than plain text does.
            Spacer(modifier = Modifier.height(AppTheme.space.small))
            AppPill(
                label = content,
                size = Dimension.S,
                emphasis = Emphasis.DEFAULT,
                tone = pillStatus
            )
        } else {
            Text(
                text = content,
                color = AppTheme.colors.textBody,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Card with the total label on the left and the amount on the right. A null totalAmount draws
 * nothing, and the callers here also skip empty totals.
 */
@Composable
private fun TotalAmount(
    state: MboFileDetailsUiState
) {
    state.totalAmount?.let { totalAmount ->
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shape.card,
            colors = CardDefaults.elevatedCardColors().copy(containerColor = AppTheme.colors.cardBackground),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.space.extraSmall)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.space.medium),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(ErrorResources.totalAmountLabel),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                // Keeps at least a medium gap between the label and the amount when both are long.
                Spacer(modifier = Modifier.width(AppTheme.space.medium))
                Text(
                    text = totalAmount,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
        }
    }
}

/**
 * Beneficiary layout. One card lists each beneficiary's name in subtitle style, followed by its
 * detail rows, which may carry pill statuses.
 */
@Composable
private fun BeneficiaryContent(state: MboFileDetailsUiState.BeneficiaryState) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = AppTheme.space.small),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium)
    ) {
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            shape = AppTheme.shape.card,
            colors = CardDefaults.elevatedCardColors().copy(containerColor = AppTheme.colors.cardBackground),
            elevation = CardDefaults.elevatedCardElevation(defaultElevation = AppTheme.space.extraSmall)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(AppTheme.space.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.space.medium)
            ) {
                state.beneficiaries.forEachIndexed { index, beneficiary ->
                    Text(
                        text = beneficiary.beneficiaryName,
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.subtitle
                    )

                    beneficiary.details.forEach { detail ->
                        DetailRow(detail.heading, detail.content, detail.pillStatus)
                    }
                    // Dividers go only between beneficiaries. The names, rows and dividers are all
                    // direct children of the spaced column, so each gets medium spacing.
                    if (index < state.beneficiaries.size - 1) {
                        AppDivider(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}
