/*
 * Renders a full-screen result for an agreement transition, choosing what to draw from an
 * AgreementTransitionResult. Content is the entry point: Idle and TransitionError replace the
 * whole screen with a full-screen error, while Success, Submitting and Cancelled share one
 * Scaffold. That Scaffold's top bar, bottom bar and body each branch on the same state again. A
 * single ScrollState owned by Content feeds both the scroll fade data behind the app bar colour
 * and the body's vertical scroll. Callbacks are passed straight through, and nothing here changes
 * the state.
 */
package agreement.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.j
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import E.P0_2
import icons.IconResources
import app.compose.ComposeFullScreenError
import app.compose.OneUiDivider
import app.compose.rememberAppBarColour
import app.compose.rememberScrollFadeData
import app.ui.theme.AppTheme
import designsystem.compose.stickyButton
import payto.ui.ViewIds
import payto.ui.detailItemAmount
import payto.ui.detailItemDescription
import payto.ui.detailItemFrom
import payto.ui.detailItemPayee
import payto.ui.detailItemWhen
import payto.ui.PayToAppBar
import payto.ui.PayToCircularProgressIndicator as payToCircularProgressIndicator
import payto.ui.PayToClientActionProgress as payToClientActionProgress
import payto.ui.PayToFullScreenGenericError as payToFullScreenGenericError
import androidx.compose.runtime.State

/**
 * Routes on the state once: two states get a standalone error screen, and every other state falls
 * through to the shared Scaffold layout, whose parts branch on the state again.
 */
@Composable
internal fun Content(
    changeCompleteUiState: AgreementTransitionResult,
    onClickDone: () -> Unit,
    onClickCloseError: () -> Unit,
    onClickRefresh: () -> Unit,
    onClickCloseTransitionError: () -> Unit,
    onClickTransitionErrorRefresh: () -> Unit
) {
    // Idle is handled like a failure: it shows the generic full-screen error wired to the close
    // and refresh callbacks, not a blank or loading screen.
    when (changeCompleteUiState) {
        is AgreementTransitionResult.Idle -> payToFullScreenGenericError(onClickCloseError, onClickRefresh)
        is AgreementTransitionResult.TransitionError -> {
            // Only the body text depends on retryable, for example true selects
            // transitionErrorRetryableMessage and false selects transitionErrorMessage. The header
            // and action text stay the same, and the second action button calls the refresh
            // callback.
            ComposeFullScreenError.showFullScreenError(
                header = stringResource(ViewIds.transitionErrorTitle),
                body = stringResource(if (changeCompleteUiState.retryable) ViewIds.transitionErrorRetryableMessage else ViewIds.transitionErrorMessage),
                actionButtonText = stringResource(ViewIds.transitionErrorAction),
                onClose = onClickCloseTransitionError,
                onClickSecondActionButton = onClickTransitionErrorRefresh
            )
        }
        else -> {
            // Created here rather than in ScrollableBody so the same scroll position drives both
            // the fade data below and the body's verticalScroll.
            val scrollState: ScrollState = rememberScrollState()
            // The fade data watches scrollState with a 20.dp value and is wrapped in a one-element
            // list, which is both handed to rememberAppBarColour and used as a remember key.
            val scrollFadeData = listOf(rememberScrollFadeData(scrollState, 20.dp))

            // Recomputed only when the state or the fade list changes. Success yields the scroll
            // state, while Submitting and Cancelled yield null, so the app bar colour gets scroll
            // input only when the scrolling card is drawn.
            val shouldClipToScrollableContentPadding = remember(changeCompleteUiState, scrollFadeData) {
                when (changeCompleteUiState) {
                    is AgreementTransitionResult.Success -> scrollState
                    else -> null
                }
            }
            // Returns a State<Color> that is handed to TopBar without being read here.
            val appBarColour = app.compose.rememberAppBarColour(scrollFadeData, shouldClipToScrollableContentPadding)

            // Scaffold background colour
            val containerColor = Color.Companion.j()

            // The contentPadding the Scaffold gives its content slot is forwarded to
            // ScrollableBody, so the body is laid out inside the top and bottom bars.
            Scaffold(
                topBar = {
                    TopBar(
                        appBarColour = appBarColour
                    )
                },
                bottomBar = {
                    ErrorBanner(
                        changeCompleteUiState = changeCompleteUiState,
                        onClickDone = onClickDone
                    )
                },
                backgroundColor = containerColor,
                content = { contentPadding ->
                    ScrollableBody(
                        changeCompleteUiState = changeCompleteUiState,
                        scrollState = scrollState,
                        contentPadding = contentPadding
                    )
                }
            )
        }
    }
}

/**
 * Draws the body for the three states that reach the Scaffold. The scroll state comes from Content
 * and must be the same instance used for the app bar fade.
 */
@Composable
private fun ScrollableBody(
    changeCompleteUiState: AgreementTransitionResult,
    scrollState: ScrollState,
    contentPadding: PaddingValues,
) {
    when (changeCompleteUiState) {
        is AgreementTransitionResult.Success -> {
            val successAgreement = changeCompleteUiState.successAgreement

            // Padding is applied before verticalScroll, so the scrolling area itself sits inside
            // the bar insets. The test tag lets UI tests find this column.
            Column(
                modifier = Modifier
                    .padding(contentPadding)
                    .verticalScroll(state = scrollState)
                    .testTag("scrollable content"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A single elevated card with 8.dp rounded corners, inset 16.dp at the sides and
                // 20.dp top and bottom. It holds a header section and a detail section split by a
                // divider.
                Surface(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                    shape = RoundedCornerShape(8.dp),
                    color = AppTheme.colors.cardBackground(),
                    elevation = 8.dp
                ) {
                    Column {
                        Column(
                            modifier =
                                Modifier
                                    .padding(horizontal = 16.dp)
                                    .padding(
                                        top = 12.dp,
                                        bottom = 24.dp
                                    )
                        ) {
                            Row(
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Weight 1f gives the header all the width left after the status
                                // icon, so a long header takes the remaining space and the icon
                                // keeps its place at the end of the row.
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = successAgreement.header,
                                    color = AppTheme.colors.textPrimary(),
                                    style = AppTheme.typography.headline()
                                )
                                // isPending picks the icon: true shows statusPending and false
                                // shows statusComplete. No content description is set.
                                Image(
                                    painter =
                                        painterResource(
                                            id =
                                                if (successAgreement.isPending) {
                                                    IconResources.statusPending
                                                } else {
                                                    IconResources.statusComplete
                                                }
                                        ),
                                    contentDescription = null
                                )
                            }

                            // The message is optional: when it is null, neither the Text nor its
                            // 12.dp top gap is added, so the header section ends right after the
                            // row.
                            successAgreement.message?.let {
                                Text(
                                    modifier = Modifier.padding(top = 12.dp),
                                    text = it,
                                    color = AppTheme.colors.textPrimary(),
                                    style = AppTheme.typography.body()
                                )
                            }
                        }

                        OneUiDivider()

                        Column(
                            modifier =
                                Modifier
                                    .padding(top = 4.dp, bottom = 12.dp)
                                    .padding(horizontal = 4.dp)
                        ) {
                            detailItemPayee(
                                payee = successAgreement.payee,
                                showPayeeAsPaymentInitiator = successAgreement.showPayeeAsPaymentInitiator
                            )

                            // Debtor fields map onto parameters under other names: debtorAccountId
                            // goes in as displayNumberInfo and payIdAlias as debtorPayIdAlias.
                            detailItemFrom(
                                accountName = successAgreement.debtorAccountName,
                                fromName = successAgreement.debtorName,
                                debtorPayIdAlias = successAgreement.payIdAlias,
                                displayNumberInfo = successAgreement.debtorAccountId
                            )

                            detailItemDescription(
                                description = successAgreement.description
                            )

                            // isPayInFull is fixed to false here whatever the agreement holds.
                            detailItemAmount(
                                amountInfo = successAgreement.amountInfo,
                                isPayInFull = false
                            )

                            // Start date, end date, frequency and the not-executed-before date are
                            // passed through unchanged, and the test tag marks this row for UI
                            // tests.
                            detailItemWhen(
                                detailItemWhenModifier = Modifier.testTag("when item"),
                                paymentTermEffectiveDate = successAgreement.startDate,
                                paymentTermExpiryDate = successAgreement.endDate,
                                frequency = successAgreement.frequency,
                                paymentNotExecutedBefore = successAgreement.paymentNotExecutedBefore
                            )
                        }
                    }
                }
            }
        }
        // While submitting, a centred circular progress indicator fills the space between the
        // bars. No card is drawn, and the bottom bar stays empty, so no button is shown.
        AgreementTransitionResult.Submitting -> {
            Box(
                modifier =
                    P0_2
                        .b(
                            Modifier
                                .fillMaxSize()
                                .padding(contentPadding)),
                contentAlignment = Alignment.Center) {
                    payToCircularProgressIndicator()
                }
        }
        // Cancelled uses the same full-size centred box but shows the client-action progress view
        // instead.
        AgreementTransitionResult.Cancelled -> {
            Box(
                modifier =
                    P0_2
                        .b(
                            Modifier
                                .fillMaxSize()
                                .padding(contentPadding)),
                contentAlignment = Alignment.Center) {
                    payToClientActionProgress()
                }
        }
        // Content draws these two states without a Scaffold and calls this function only from its
        // other branch, so this empty branch is never reached from there.
        AgreementTransitionResult.Idle, is AgreementTransitionResult.TransitionError -> { }
    }
}

/**
 * The colour is passed as a lambda that reads appBarColour.value, so the value is read when
 * PayToAppBar calls it rather than when TopBar runs.
 */
@Composable
private fun TopBar(appBarColour: State<Color>) =
    PayToAppBar(
        title = stringResource(ViewIds.changeCompleteTitle),
        backgroundColor = { appBarColour.value }
    )

/**
 * Fills the Scaffold's bottom bar. Only Success shows anything there: a sticky Done button wired
 * to onClickDone.
 */
@Composable
private fun ErrorBanner(
    changeCompleteUiState: AgreementTransitionResult,
    onClickDone: () -> Unit
) {
    when (changeCompleteUiState) {
        is AgreementTransitionResult.Success -> {
            stickyButton(
                text = stringResource(ViewIds.doneButton),
                onClick = onClickDone
            )
        }
        // Every other state leaves the bottom bar empty, so no action is offered while submitting
        // or after cancellation.
        AgreementTransitionResult.Submitting,
        AgreementTransitionResult.Cancelled,
        AgreementTransitionResult.Idle,
        is AgreementTransitionResult.TransitionError -> { }
    }
}
