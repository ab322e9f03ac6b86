/*
 * Renders the agreement details screen from an AgreementUiState and hands every user action back
 * through callbacks. PayToAgreementDetailsUi picks one of three layouts. An error shows a
 * full-screen error. Content that has a confirm dialog and is not updating shows the pause or
 * cancel confirmation screen. Otherwise a Scaffold holds a top bar, optional action buttons, and
 * either a loading indicator or the scrollable agreement card. BottomButtons chooses its buttons
 * from the agreement status, and AgreementContent lays out the card and its collapsible additional
 * details. The only state kept here is local remembered UI state: scroll position, title overflow
 * and expansion flags.
 */
package agreement.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import designsystem.compose.AppDivider
import app.compose.InfoAlertCard
import app.compose.WarningAlertCard
import app.compose.alertText
import app.compose.rememberAppBarColour
import app.compose.rememberScrollFadeData
import app.res.R as CommonR
import app.resources.R as IconR
import app.ui.theme.AppTheme
import formatting.formatCurrencyAmount as formatAsCurrency
import formatting.formatDuration
import payto.ui.stringProvider as rememberResourceProvider
import payto.ui.AccountDetails
import payto.ui.AgreementDateDetails
import payto.ui.AgreementReferenceDetails
import payto.ui.ChangeDetailItem
import payto.ui.DetailData
import payto.ui.PayToFullScreenError
import payto.ui.PayToFullScreenLoading
import payto.ui.PayToTopAppBar
import payto.ui.PayeeDetails
import payto.ui.PaymentDetails
import payto.ui.R
import app.payto.ui.StatusPill as PayToPill
import app.payto.ui.PillStatus
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import org.threeten.bp.Duration
import org.threeten.bp.Instant

/** Agreement details screen, including its confirm dialogs, error and loading states. */
@Composable
fun PayToAgreementDetailsUi(
    agreementDetailsUiState: AgreementUiState,
    currentTime: Instant,
    onClickBack: () -> Unit,
    onClickPause: () -> Unit,
    onClickResume: () -> Unit,
    onClickCancel: () -> Unit,
    onClickAuthorise: () -> Unit,
    onClickDecline: () -> Unit,
    onClickEditAccount: () -> Unit,
    onClickCloseError: () -> Unit,
    onClickRefresh: () -> Unit,
    onConfirmDialogClickBack: () -> Unit,
    onClickDialogConfirmPause: () -> Unit,
    onClickDialogCancelPause: () -> Unit,
    onClickDialogConfirmCancel: () -> Unit,
    onClickDialogCancelCancel: () -> Unit,
) {
    // Error is checked first, so it takes priority over any dialog or content state.
    if (agreementDetailsUiState is AgreementUiState.Error) {
        PayToFullScreenError(onClickCloseError, onClickRefresh)
    } else if (agreementDetailsUiState is AgreementUiState.Content &&
        agreementDetailsUiState.confirmDialogUiState != null &&
        !agreementDetailsUiState.isUpdating
    ) {
        // The BackHandler exists only while the dialog branch is composed, so system back calls
        // onConfirmDialogClickBack only while a confirmation is on screen.
        BackHandler { onConfirmDialogClickBack() }
        // The non-null check in the condition above lets this value be used directly without
        // further null handling.
        val confirmDialogUiState = agreementDetailsUiState.confirmDialogUiState
        // isPause selects the pause confirmation; any dialog with isPause false is treated as a
        // cancel confirmation.
        if (confirmDialogUiState.isPause) {
            PayToPauseAgreementUi(
                confirmDialogUiState.payee,
                onConfirmDialogClickBack,
                onClickDialogConfirmPause,
                onClickDialogCancelPause,
            )
        } else {
            PayToCancelAgreementUi(
                confirmDialogUiState.payee,
                onConfirmDialogClickBack,
                onClickDialogConfirmCancel,
                onClickDialogCancelCancel,
            )
        }
    } else {
        // Buttons appear only for content that is not updating, not locked, not blocked, and has
        // status ACTIVE, PAUSED or ACTION_REQUIRED; for example, an ACTIVE agreement with isLocked
        // true gets no bottom bar.
        val showBottomButtons = if (agreementDetailsUiState is AgreementUiState.Content &&
            !agreementDetailsUiState.isUpdating &&
            !agreementDetailsUiState.agreement.isLocked &&
            !agreementDetailsUiState.agreement.isBlocked
        ) {
            // The Content check in the condition above allows agreement to be read here without a
            // cast.
            val status = agreementDetailsUiState.agreement.status
            status == PillStatus.ACTIVE || status == PillStatus.PAUSED || status == PillStatus.ACTION_REQUIRED
        } else {
            // Idle, Error, updating, locked or blocked states, and every other status, all hide
            // the bottom bar.
            false
        }
        // This one scroll state drives both the content's verticalScroll and the app bar colour,
        // so the two stay in sync.
        val scrollState = rememberScrollState()
        // rememberAppBarColour receives the fade data as a one-element list, built from this
        // scroll state with a 20.dp distance.
        val scrollFadeData = listOf(rememberScrollFadeData(scrollState, 20.dp))
        // The app bar colour only follows the scroll position while the content is shown
        val appBarScrollState = remember(agreementDetailsUiState, scrollFadeData) {
            // The remember key includes the UI state, so this is recalculated when the screen
            // moves between loading, updating and content.
            if (agreementDetailsUiState is AgreementUiState.Content && !agreementDetailsUiState.isUpdating) {
                scrollState
            } else {
                null
            }
        }
        // The top bar reads the colour lazily through appBarColour::value instead of receiving a
        // snapshot value.
        val appBarColour = rememberAppBarColour(scrollFadeData, appBarScrollState)
        Scaffold(
            topBar = {
                PayToTopAppBar(
                    stringResource(R.string.navigationTitleAgreement),
                    appBarColour::value,
                    onClickBack,
                )
            },
            bottomBar = {
                when (agreementDetailsUiState) {
                    is AgreementUiState.Content -> {
                        // showBottomButtons was computed before the Scaffold, so the bar and the
                        // content padding below agree on whether the buttons are present.
                        if (showBottomButtons) {
                            BottomButtons(
                                agreementDetailsUiState.agreement,
                                onClickPause,
                                onClickResume,
                                onClickCancel,
                                onClickAuthorise,
                                onClickDecline,
                            )
                        }
                    }
                    // These branches are listed so the when covers every state; Error never
                    // reaches here because it is handled at the top of the function.
                    AgreementUiState.Idle -> Unit
                    AgreementUiState.Error -> Unit
                }
            },
            backgroundColor = Color.Transparent,
        ) { contentPadding ->
            when (agreementDetailsUiState) {
                is AgreementUiState.Content -> {
                    // While an update is in progress, the card is replaced by a centred spinner;
                    // showBottomButtons is also false in this case.
                    if (agreementDetailsUiState.isUpdating) {
                        Box(
                            Modifier.fillMaxSize().padding(contentPadding).navigationBarsPadding(),
                            contentAlignment = Alignment.Center,
                        ) {
                            PayToFullScreenLoading()
                        }
                    } else {
                        // Scaffold padding is applied before verticalScroll, so the scrollable
                        // area sits inside the top and bottom bars.
                        val modifier = Modifier.padding(contentPadding).verticalScroll(scrollState)
                        // The navigation bar inset is added here only when there are no bottom
                        // buttons, because BottomButtons applies that inset itself; applying it in
                        // both places would double the gap.
                        AgreementContent(
                            (if (!showBottomButtons) modifier.navigationBarsPadding() else modifier)
                                .testTag("scrollable content"),
                            agreementDetailsUiState.agreement,
                            currentTime,
                            agreementDetailsUiState.isAccountEditable,
                            onClickEditAccount,
                        )
                    }
                }
                // Idle is shown as a centred loading indicator padded clear of the bars and the
                // navigation bar.
                AgreementUiState.Idle -> {
                    Box(
                        Modifier.fillMaxSize().padding(contentPadding).navigationBarsPadding(),
                        contentAlignment = Alignment.Center,
                    ) {
                        PayToFullScreenLoading()
                    }
                }
                // Error is handled at the top of the function, so this branch only completes the
                // when.
                AgreementUiState.Error -> Unit
            }
        }
    }
}

/**
 * Shows the action buttons that match the agreement status. ACTIVE gives Pause and Cancel. PAUSED
 * gives Cancel, plus Resume only when statusClientInitiated is true. ACTION_REQUIRED gives
 * Authorise and Decline, with the "changes" labels when isAmendment is true. Any other status
 * leaves the column empty, but the caller composes this only for those three statuses.
 */
@Composable
private fun BottomButtons(
    agreement: AgreementUiData,
    onClickPause: () -> Unit,
    onClickResume: () -> Unit,
    onClickCancel: () -> Unit,
    onClickAuthorise: () -> Unit,
    onClickDecline: () -> Unit,
) {
    // Full width with a 16.dp elevation, so the buttons appear raised above the scrolling card.
    Surface(
        Modifier.fillMaxWidth(),
        color = AppTheme.colors.surface,
        elevation = 16.dp,
    ) {
        // The navigation bar inset is applied inside the surface, so the surface colour extends
        // behind the system bar while the buttons stay above it.
        Column(
            Modifier.navigationBarsPadding().padding(AppTheme.spacing.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        ) {
            if (agreement.status == PillStatus.ACTIVE) {
                AppButton(
                    text = stringResource(R.string.pauseAuthorisationButtonTitle),
                    variant = ButtonVariant.SECONDARY,
                    onClick = onClickPause,
                )
            }
            // A PAUSED agreement whose pause was not client-initiated offers no Resume button;
            // only Cancel appears.
            if (agreement.status == PillStatus.PAUSED && agreement.statusClientInitiated) {
                AppButton(
                    text = stringResource(R.string.resumeAuthorisationButtonTitle),
                    variant = ButtonVariant.SECONDARY,
                    onClick = onClickResume,
                )
            }
            if (agreement.status == PillStatus.ACTIVE || agreement.status == PillStatus.PAUSED) {
                AppButton(
                    text = stringResource(R.string.cancelAuthorisationButtonTitle),
                    variant = ButtonVariant.SECONDARY,
                    onClick = onClickCancel,
                )
            }
            // Authorise uses AppButton's default variant because no variant is passed, which sets
            // it apart from the secondary Decline button.
            if (agreement.status == PillStatus.ACTION_REQUIRED) {
                AppButton(
                    text = stringResource(
                        if (agreement.isAmendment) {
                            R.string.authoriseChangesButtonTitle
                        } else {
                            R.string.authoriseButtonTitle
                        },
                    ),
                    onClick = onClickAuthorise,
                )
                AppButton(
                    text = stringResource(
                        if (agreement.isAmendment) {
                            R.string.declineChangesButtonTitle
                        } else {
                            R.string.declineButtonTitle
                        },
                    ),
                    variant = ButtonVariant.SECONDARY,
                    onClick = onClickDecline,
                )
            }
        }
    }
}

/**
 * Draws the agreement card in this order: the payee title with a status pill, an optional
 * subtitle, and expiry, warning and info alerts. It then shows payee, account, payment, date and
 * reference details, followed by a collapsible section of changeable fields. Title overflow
 * reported by the text layout controls whether PayeeDetails takes up space. The section's expanded
 * state starts open when any change flag is set and is then toggled by taps.
 */
@Composable
private fun AgreementContent(
    modifier: Modifier = Modifier,
    agreement: AgreementUiData,
    currentTime: Instant,
    isAccountEditable: Boolean,
    onClickEditAccount: () -> Unit,
) {
    // This flag is written by the title's onTextLayout and read by PayeeDetails' layout modifier;
    // it starts false, so PayeeDetails takes up no space until a layout pass reports overflow.
    var isTitleOverflowing by remember { mutableStateOf(false) }
    Card(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 20.dp),
        shape = RoundedCornerShape(8.dp),
        backgroundColor = AppTheme.colors.surface,
        elevation = 8.dp,
    ) {
        Column {
            Row(
                Modifier.padding(horizontal = 16.dp).padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The payee name is limited to three lines with an ellipsis; hasVisualOverflow
                // becomes true when it does not fit, for example when a long name needs a fourth
                // line.
                Text(
                    agreement.payee,
                    Modifier.weight(1f).padding(end = 8.dp),
                    color = AppTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    onTextLayout = { isTitleOverflowing = it.hasVisualOverflow },
                    style = AppTheme.typography.heading,
                )
                PayToPill(agreement.status)
            }
            if (agreement.subtitle != null) {
                Text(
                    agreement.subtitle,
                    Modifier.padding(top = 12.dp).padding(horizontal = 16.dp),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
            }
            // The remaining time is expiryTime minus currentTime; for example, a current time of
            // 10:00 and an expiry of 12:30 pass a 2 hour 30 minute Duration to formatDuration.
            if (agreement.expiryTime != null) {
                WarningAlertCard(
                    alertText(
                        stringResource(
                            R.string.authorisationExpiresIn,
                            formatDuration(
                                rememberResourceProvider(),
                                Duration.between(currentTime, agreement.expiryTime),
                            ),
                        ),
                    ),
                    Modifier.padding(top = 8.dp).padding(horizontal = 16.dp),
                )
            }
            // The expiry warning, the agreement's own warning and the info message are
            // independent; each one is shown whenever its value is non-null.
            if (agreement.warningMessage != null) {
                WarningAlertCard(
                    alertText(agreement.warningMessage),
                    Modifier.padding(top = 8.dp).padding(horizontal = 16.dp),
                )
            }
            if (agreement.informationMessage != null) {
                InfoAlertCard(
                    alertText(agreement.informationMessage),
                    Modifier.padding(top = 8.dp).padding(horizontal = 16.dp),
                )
            }
            AppDivider(Modifier.padding(top = 24.dp, bottom = 12.dp))
            Column(Modifier.padding(horizontal = 4.dp)) {
                PayeeDetails(
                    // Only takes up space when the title above had to be truncated
                    Modifier.layout { measurable, constraints ->
                        if (isTitleOverflowing) {
                            // When the title is truncated, the details are measured with the
                            // incoming constraints and placed at the origin at full size.
                            val placeable = measurable.measure(constraints)
                            layout(placeable.width, placeable.height) {
                                placeable.place(0, 0)
                            }
                        } else {
                            // Otherwise the node reports a zero size and places nothing, so
                            // PayeeDetails stays composed but takes up no space and draws nothing.
                            layout(0, 0) {}
                        }
                    },
                    agreement.payIdAlias,
                    agreement.payeeName,
                    agreement.payeeIdentifier,
                    agreement.isPayeeVerified,
                )
                // The edit callback is passed only for unlocked, unblocked ACTIVE or PAUSED
                // agreements, and null in every other case; isAccountEditable is passed
                // separately.
                AccountDetails(
                    agreement.accountName,
                    agreement.accountBsb,
                    agreement.accountNumber,
                    agreement.accountType,
                    agreement.accountHolderName,
                    agreement.accountNickname,
                    isAccountEditable,
                    if (!agreement.isLocked && !agreement.isBlocked &&
                        (agreement.status == PillStatus.ACTIVE || agreement.status == PillStatus.PAUSED)
                    ) {
                        onClickEditAccount
                    } else {
                        null
                    },
                )
                // Type, frequency and amount are passed through unchanged for PaymentDetails to
                // display.
                PaymentDetails(
                    agreement.paymentType,
                    agreement.paymentFrequency,
                    agreement.paymentAmount,
                )
                AgreementDateDetails(
                    agreement.agreementId,
                    agreement.createdDate,
                    agreement.startDate,
                    agreement.endDate,
                )
                // Named arguments keep the nine reference fields in their matching parameters.
                AgreementReferenceDetails(
                    purpose = agreement.purpose,
                    reference = agreement.reference,
                    initiatingPartyName = agreement.initiatingPartyName,
                    initiatingPartyAbn = agreement.initiatingPartyAbn,
                    ultimatePayeeName = agreement.ultimatePayeeName,
                    ultimatePayerName = agreement.ultimatePayerName,
                    lastModifiedDate = agreement.lastModifiedDate,
                    mandateId = agreement.mandateId,
                    statusReason = agreement.statusReason,
                )
            }
            AppDivider(Modifier.padding(top = 12.dp))

            // Additional details start expanded when any of them has changed
            var isExpanded by remember {
                // remember has no key, so this value is computed once; a later agreement with
                // different change flags neither reopens nor closes the section.
                mutableStateOf(
                    agreement.isPaymentTypeChanged ||
                        agreement.isAmountChanged ||
                        agreement.isFrequencyChanged ||
                        agreement.isStartDateChanged ||
                        agreement.isEndDateChanged ||
                        agreement.isFirstPaymentChanged,
                )
            }
            // This flag separates a tap-driven expansion from the initial automatic one, so only
            // expansions made by the user scroll into view.
            var isExpandedByUser by remember { mutableStateOf(false) }
            Row(
                Modifier
                    .testTag("additional details item")
                    .clickable {
                        // Toggling also copies the new value into isExpandedByUser. For example, a
                        // section opened automatically is closed by a tap (both flags false), and
                        // a second tap sets both to true, which triggers the scroll.
                        isExpanded = !isExpanded
                        isExpandedByUser = isExpanded
                    }
                    .padding(vertical = 20.dp)
                    .padding(start = 16.dp, end = 24.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(R.string.additionalDetailsTitle),
                    Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.body,
                )
                Icon(
                    painterResource(if (isExpanded) IconR.drawable.ic_chevron_up else IconR.drawable.ic_chevron_down),
                    contentDescription = null,
                    tint = AppTheme.colors.textPrimary,
                )
            }
            if (isExpanded) {
                // The requester is remembered inside the if, so a new one is created each time the
                // section opens.
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                // Scroll the opened section into view when the user expanded it
                if (isExpandedByUser) {
                    // The constant key runs the effect once per entry into composition; because
                    // collapsing removes this branch, each expansion by the user scrolls again.
                    LaunchedEffect(true) {
                        bringIntoViewRequester.bringIntoView()
                    }
                }
                // The requester is attached to this column, so bringIntoView asks the enclosing
                // verticalScroll to reveal this column's bounds.
                Column(
                    Modifier
                        .padding(horizontal = 4.dp)
                        .padding(bottom = 4.dp)
                        .bringIntoViewRequester(bringIntoViewRequester),
                ) {
                    // Each item receives its title, its changed flag and DetailData built from the
                    // updated value followed by the previous one.
                    ChangeDetailItem(
                        Modifier,
                        stringResource(R.string.paymentTypeTitle),
                        agreement.isPaymentTypeChanged,
                        DetailData(agreement.updatedPaymentType, agreement.previousPaymentType),
                    )
                    // The amount item receives two pairs, one for the minimum and one for the
                    // maximum; each non-null value is formatted as currency inside its format
                    // string, and null values stay null.
                    ChangeDetailItem(
                        Modifier,
                        stringResource(R.string.amountTitle),
                        agreement.isAmountChanged,
                        DetailData(
                            agreement.updatedMinimumAmount?.let {
                                stringResource(CommonR.string.minimumAmountFormat, formatAsCurrency(it))
                            },
                            agreement.previousMinimumAmount?.let {
                                stringResource(CommonR.string.minimumAmountFormat, formatAsCurrency(it))
                            },
                        ),
                        DetailData(
                            agreement.updatedMaximumAmount?.let {
                                stringResource(CommonR.string.maximumAmountFormat, formatAsCurrency(it))
                            },
                            agreement.previousMaximumAmount?.let {
                                stringResource(CommonR.string.maximumAmountFormat, formatAsCurrency(it))
                            },
                        ),
                    )
                    // Frequencies are held as string resource ids and resolved here; a null id
                    // stays null.
                    ChangeDetailItem(
                        Modifier,
                        stringResource(R.string.frequencyTitle),
                        agreement.isFrequencyChanged,
                        DetailData(
                            agreement.updatedFrequencyRes?.let { stringResource(it) },
                            agreement.previousFrequencyRes?.let { stringResource(it) },
                        ),
                    )
                    ChangeDetailItem(
                        Modifier,
                        stringResource(R.string.startDateTitle),
                        agreement.isStartDateChanged,
                        DetailData(agreement.updatedStartDate, agreement.previousStartDate),
                    )
                    ChangeDetailItem(
                        Modifier,
                        stringResource(R.string.endDateTitle),
                        agreement.isEndDateChanged,
                        DetailData(agreement.updatedEndDate, agreement.previousEndDate),
                    )
                    // First payment carries both a date pair and an amount pair, and it has a test
                    // tag so tests can find it.
                    ChangeDetailItem(
                        Modifier.testTag("first payment due item"),
                        stringResource(R.string.firstPaymentTitle),
                        agreement.isFirstPaymentChanged,
                        DetailData(agreement.updatedFirstPaymentDate, agreement.previousFirstPaymentDate),
                        DetailData(agreement.updatedFirstPaymentAmount, agreement.previousFirstPaymentAmount),
                    )
                }
            }
        }
    }
}
