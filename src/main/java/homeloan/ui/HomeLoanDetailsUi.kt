/*
 * Renders the home loan details screen from a HomeLoanUiState: the Unavailable state shows a
 * full-screen error, Loading shows a spinner under the app bar, and Content shows a scrolling
 * column of loan cards followed by a panel of optional action buttons. Every user action is
 * reported back through the callbacks passed to HomeLoanDetailsUi, which hands each one down to
 * the composable that owns the matching control. Rows that carry an interest rate warning can open
 * a tooltip, and showTooltip anchors it to the on-screen position of the info icon measured in the
 * last layout. Which cards, rows and buttons appear is decided entirely by nullable fields and
 * Boolean flags on HomeLoanUiData.
 */
package homeloan.ui

import android.content.Context
import android.graphics.Point
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.compose.rememberAppBarColour as rememberScrollFadeBackground
import app.compose.rememberScrollFadeData
import app.resources.view.Drawables
import app.ui.theme.AppTheme
import app.compose.OneUiDivider as Divider2
import mqui.compose.Pill as Pill2
import mqui.compose.PillEmphasis
import mqui.compose.PillSize
import mqui.compose.Tone
import mqui.unapproved.compose.AlertType
import designsystem.unapproved.compose.InlineAlert
import tooltip.InfoPopupHelper
import tooltip.TooltipBuilder
import tooltip.TooltipDurations

@Composable
fun HomeLoanDetailsUi(
    homeLoanUiState: HomeLoanUiState,
    onClickBack: () -> Unit,
    onClickFacility: () -> Unit,
    onClickEditName: () -> Unit,
    onClickDirectDebit: () -> Unit,
    onClickReviewRate: () -> Unit,
    onClickTryAgain: () -> Unit,
    onClickAccounts: () -> Unit,
    onClickQuabeZaApplication: () -> Unit,
    onClickQuabeZaDetails: () -> Unit,
) {
    // Unavailable is checked before any Scaffold is built, so the error screen replaces the whole
    // page, app bar included, and gets its own back and retry callbacks.
    if (homeLoanUiState is HomeLoanUiState.Unavailable) {
        HomeLoanFullScreenGenericError(
            onClickTryAgain = onClickTryAgain,
            onClickAccounts = onClickAccounts,
            onClickBack = onClickBack
        )
    } else {
        // The scroll state is created even while Loading, so it stays remembered when the state
        // later switches to Content.
        val scrollState = rememberScrollState()
        // The app bar background fades in only while the content can scroll
        val appBarBackground = rememberScrollFadeBackground(
            listOf(scrollState.rememberScrollFadeData(20.dp)),
            if (homeLoanUiState is HomeLoanUiState.Content) scrollState else null
        )

        // The Scaffold background is transparent, so whatever is drawn behind this composable
        // shows through the app bar until the scroll fade colours it.
        Scaffold(
            topBar = {
                HomeLoanAppBar(
                    stringResource(HomeLoanStrings.homeLoanDetailsTitle),
                    { appBarBackground.value },
                    onClickBack
                )
            },
            backgroundColor = Color.Transparent
        ) { contentPadding ->
            when (homeLoanUiState) {
                is HomeLoanUiState.Content -> {
                    // height(IntrinsicSize.Max) gives this Column a finite height, taken from its
                    // children's intrinsic heights, inside the unbounded vertical scroll, so the
                    // fillMaxSize on the bottom buttons is measured against that height instead of
                    // an infinite one.
                    Column(
                        modifier = Modifier
                            .padding(contentPadding)
                            .fillMaxSize()
                            .verticalScroll(scrollState)
                            .testTag("scrollable content")
                            .height(IntrinsicSize.Max)
                    ) {
                        // The loan cards come first and the action panel follows in the same
                        // scrolling Column, so the buttons scroll with the content rather than
                        // staying pinned to the screen.
                        HomeLoanContent(
                            homeLoan = homeLoanUiState.homeLoan,
                            onClickEditName = onClickEditName,
                            onClickFacility = onClickFacility,
                            onClickQuabeZaDetails = onClickQuabeZaDetails
                        )
                        // Each button flag is read directly from the loan data, so a button
                        // appears or disappears as soon as a new state with a different flag
                        // arrives.
                        HomeLoanBottomButtons(
                            modifier = Modifier.fillMaxSize(),
                            isDirectDebitEnabled = homeLoanUiState.homeLoan.isDirectDebitEnabled,
                            isReviewRateEnabled = homeLoanUiState.homeLoan.isReviewRateEnabled,
                            isQuabeZaApplicationEnabled = homeLoanUiState.homeLoan.isQuabeZaApplicationEnabled,
                            onClickDirectDebit = onClickDirectDebit,
                            onClickReviewRate = onClickReviewRate,
                            onClickQuabeZaApplication = onClickQuabeZaApplication
                        )
                    }
                }
                // Loading gets the content padding so it sits below the app bar, plus navigation
                // bar padding so it stays clear of the system bar.
                HomeLoanUiState.Loading -> {
                    HomeLoanFullScreenLoading(
                        modifier = Modifier
                            .padding(contentPadding)
                            .navigationBarsPadding()
                    )
                }
                // Never reached, because the outer if already handles Unavailable. The branch only
                // keeps the when exhaustive.
                HomeLoanUiState.Unavailable -> {}
            }
        }
    }
}

/**
 * Draws one icon-and-text row of the loan card. When a warning is active it adds a second line
 * with a label and a tappable info icon that opens the warning as a tooltip.
 */
@Composable
private fun HomeLoanInfoItem(
    iconRes: Int,
    value: String,
    isWarningEnabled: Boolean = false,
    warningMessage: String? = null,
    isInfoIconEnabled: Boolean = false,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            tint = AppTheme.colors.iconPrimary
        )
        // All three conditions must hold for the warning layout. A warning message whose flags are
        // off, or either flag set without a message, falls through to the plain single-line text.
        if (isWarningEnabled && warningMessage != null && isInfoIconEnabled) {
            Column(
                modifier = Modifier.padding(start = 8.dp)
            ) {
                Text(
                    text = value,
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(HomeLoanStrings.warningInfoLabel),
                        modifier = Modifier.padding(top = 2.dp),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.body
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // Holds the tooltip anchor between recompositions. It starts at Point(0, 0)
                    // and stays there until the icon has been laid out once.
                    var previousInfoIconPosition by remember { mutableStateOf(Point(0, 0)) }
                    val context = LocalContext.current
                    // The extra-small spacing is converted to pixels here because the anchor point
                    // is computed in window pixels, not dp.
                    val infoIconOffset = with(LocalDensity.current) { AppTheme.spacing.extraSmall.toPx() }
                    Image(
                        painter = painterResource(Drawables.info),
                        contentDescription = warningMessage,
                        modifier = Modifier
                            .size(16.dp)
                            .onGloballyPositioned { layoutCoordinates ->
                                // Anchor the tooltip below the horizontal centre of the icon
                                val position = layoutCoordinates.positionInWindow()
                                // Worked example: an icon at window x 100, y 500, size 40 by 40
                                // px, with an 8 px offset gives the anchor (100 + 20, 500 + 40 +
                                // 8) = (120, 548). The width is halved as an Int, so an odd width
                                // such as 41 still adds 20, and toInt truncates any fraction.
                                previousInfoIconPosition = Point(
                                    (position.x + layoutCoordinates.size.width / 2).toInt(),
                                    (position.y + layoutCoordinates.size.height + infoIconOffset).toInt()
                                )
                            }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, color = Color.Transparent),
                                onClick = { showTooltip(context, warningMessage, previousInfoIconPosition) }
                            ),
                        colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary)
                    )
                }
            }
        } else {
            Text(
                text = value,
                modifier = Modifier.padding(start = 8.dp),
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body
            )
        }
    }
}

/**
 * Builds the tooltip from the message and the anchor point, places it below that point, and shows
 * it; it is called only from the info icon's click handler.
 */
private fun showTooltip(
    context: Context,
    message: String,
    previousInfoIconPosition: Point
) {
    // InfoPopupHelper.show takes the context and the built tooltip and returns a popup, on which
    // show() is then called. The numeric builder arguments are passed through as given.
    val popup = InfoPopupHelper.show(
        context,
        TooltipBuilder(message)
            .width(600)
            .position(previousInfoIconPosition, InfoPopupHelper.TooltipPosition.BOTTOM)
            .backgroundColor(TooltipDurations.default.value(), 0L)
            .style(HomeLoanTooltipStyle.DEFAULT)
            .timeout(400L)
            .delay(300L)
            .autoDismiss(true)
            .pauseOnTouch(100L)
            .tooltipCloseable(false)
            .showIcon(true)
            .build()
    )

    popup.show()
}

/**
 * Renders one full-width action row with a leading icon, a bold label above a secondary
 * description, and a trailing chevron.
 */
@Composable
private fun BottomButton(
    onClick: () -> Unit,
    label: String,
    description: String,
    iconRes: Int
) {
    // clickable comes before padding, so the padded area is part of the touch target and the whole
    // row responds to taps.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(horizontal = AppTheme.spacing.medium, vertical = 13.dp)
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppTheme.colors.iconPrimary
        )
        // weight(1f) lets the text column take all the width left over by the two icons, which
        // pushes the chevron to the far end of the row.
        Column(
            modifier = Modifier
                .padding(horizontal = AppTheme.spacing.medium)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall)
        ) {
            Text(
                text = label,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.bodyStrong
            )
            Text(
                text = description,
                color = AppTheme.colors.textSecondary,
                style = AppTheme.typography.body
            )
        }
        // Only the chevron is centred vertically; the leading icon keeps the Row's default top
        // alignment, level with the label.
        Icon(
            painter = painterResource(Drawables.chevronRight),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
            tint = AppTheme.colors.iconPrimary
        )
    }
}

/**
 * Wraps the enabled action rows in an elevated surface. If all three flags are false, the surface
 * is still drawn, holding only its padding.
 */
@Composable
private fun HomeLoanBottomButtons(
    modifier: Modifier,
    isDirectDebitEnabled: Boolean,
    isReviewRateEnabled: Boolean,
    isQuabeZaApplicationEnabled: Boolean,
    onClickDirectDebit: () -> Unit,
    onClickReviewRate: () -> Unit,
    onClickQuabeZaApplication: () -> Unit
) {
    Surface(
        modifier = modifier,
        color = AppTheme.colors.surface,
        elevation = 8.dp
    ) {
        // navigationBarsPadding keeps the last button above the system navigation bar, since this
        // panel ends the scrolling content.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(top = AppTheme.spacing.large, bottom = 13.dp)
        ) {
            // Buttons appear in a fixed order, direct debit, then review rate, then QuabeZa,
            // whatever subset of them is enabled.
            if (isDirectDebitEnabled) {
                BottomButton(
                    onClickDirectDebit,
                    stringResource(HomeLoanStrings.directDebitTitle),
                    stringResource(HomeLoanStrings.directDebitDescription),
                    Drawables.directDebit
                )
            }
            if (isReviewRateEnabled) {
                BottomButton(
                    onClickReviewRate,
                    stringResource(HomeLoanStrings.reviewRateTitle),
                    stringResource(HomeLoanStrings.reviewRateDescription),
                    Drawables.reviewRate
                )
            }
            if (isQuabeZaApplicationEnabled) {
                BottomButton(
                    onClickQuabeZaApplication,
                    stringResource(HomeLoanStrings.quabeZaTitle),
                    stringResource(HomeLoanStrings.quabeZaDescription),
                    Drawables.quabeZa
                )
            }
        }
    }
}

/**
 * Lays out the body of the page: an optional QuabeZa alert, an optional facility card, and the
 * main account card with balances and repayment details.
 */
@Composable
private fun HomeLoanContent(
    modifier: Modifier = Modifier,
    homeLoan: HomeLoanUiData,
    onClickEditName: () -> Unit,
    onClickFacility: () -> Unit,
    onClickQuabeZaDetails: () -> Unit
) {
    // The horizontal and the vertical padding are applied as two calls, so the page gets 24 dp on
    // the sides, 32 dp at the top and 40 dp at the bottom.
    Column(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .padding(top = 32.dp, bottom = 40.dp)
    ) {
        // The alert and the spacer after it appear together, so the gap below the alert is there
        // only when the alert is.
        if (homeLoan.hasQuabeZa) {
            // A null quabeZaName is passed to the format as an empty string instead of null.
            InlineAlert(
                modifier = Modifier.fillMaxWidth(),
                type = AlertType.INFO,
                message = stringResource(
                    HomeLoanStrings.quabeZaAlertMessage,
                    homeLoan.quabeZaName ?: ""
                ),
                actionText = stringResource(HomeLoanStrings.quabeZaAlertAction),
                actionTag = "manage_hl_fa_view_details",
                onClickAction = onClickQuabeZaDetails
            )
            Spacer(modifier = Modifier.height(AppTheme.spacing.medium))
        }

        // The facility card appears only when a facility name exists. isFacilityClickable then
        // controls both the click handler and the chevron, so the two always agree.
        if (homeLoan.facilityName != null) {
            Card(
                modifier = Modifier
                    .padding(bottom = AppTheme.spacing.medium)
                    .then(
                        if (homeLoan.isFacilityClickable) {
                            Modifier.clickable { onClickFacility() }
                        } else {
                            // The plain Modifier leaves then() unchanged, so a card that is not
                            // clickable keeps only its bottom padding.
                            Modifier
                        }
                    ),
                shape = AppTheme.shapes.card,
                backgroundColor = AppTheme.colors.surface,
                elevation = 4.dp
            ) {
                Row(
                    modifier = Modifier.padding(
                        horizontal = AppTheme.spacing.medium,
                        vertical = AppTheme.spacing.small
                    )
                ) {
                    Column(
                        modifier = Modifier.weight(1f)
                    ) {
                        Text(
                            text = stringResource(HomeLoanStrings.facilityTitle),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.titleSmall
                        )
                        Text(
                            text = homeLoan.facilityName,
                            modifier = Modifier.padding(top = 6.dp),
                            color = AppTheme.colors.textTertiary,
                            style = AppTheme.typography.body
                        )
                    }
                    if (homeLoan.isFacilityClickable) {
                        Icon(
                            painter = painterResource(Drawables.chevronRightSmall),
                            contentDescription = null,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            tint = AppTheme.colors.iconPrimary
                        )
                    }
                }
            }
        }

        Card(
            shape = AppTheme.shapes.card,
            backgroundColor = AppTheme.colors.surface,
            elevation = 4.dp
        ) {
            Column(
                modifier = Modifier.padding(AppTheme.spacing.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
            ) {
                Column {
                    // weight(1f, fill = false) lets a long account name shrink and wrap to leave
                    // room for the edit icon, without stretching a short name, so the icon sits
                    // right after the text.
                    Row {
                        Text(
                            text = homeLoan.accountName,
                            modifier = Modifier.weight(1f, fill = false),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.titleLarge
                        )
                        // The edit icon carries its own content description and test tag because
                        // it is the only way to reach onClickEditName.
                        Icon(
                            painter = painterResource(Drawables.edit),
                            contentDescription = "edit account name",
                            modifier = Modifier
                                .padding(start = AppTheme.spacing.small)
                                .testTag("edit")
                                .clickable { onClickEditName() },
                            tint = AppTheme.colors.iconPrimary
                        )
                    }
                    Text(
                        text = homeLoan.accountNumber,
                        color = AppTheme.colors.textTertiary,
                        style = AppTheme.typography.body
                    )
                }

                // The status pill is drawn only when a status label exists.
                if (homeLoan.statusLabel != null) {
                    Pill2(
                        text = homeLoan.statusLabel,
                        size = PillSize.M,
                        emphasis = PillEmphasis.SUBTLE,
                        tone = Tone.INFO
                    )
                }

                // The weighted Spacer pushes the available balance to the end of the row, so it
                // stays right-aligned even when there is no loan balance to its left.
                Row {
                    if (homeLoan.loanBalance != null) {
                        Column {
                            Text(
                                text = "Loan balance",
                                color = AppTheme.colors.textTertiary,
                                style = AppTheme.typography.caption
                            )
                            Text(
                                text = homeLoan.loanBalance,
                                color = AppTheme.colors.textSecondary,
                                style = AppTheme.typography.body
                            )
                        }
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    Column {
                        Text(
                            text = "Available balance",
                            color = AppTheme.colors.textTertiary,
                            style = AppTheme.typography.caption
                        )
                        // align(Alignment.End) right-aligns the amount under its caption when the
                        // two texts differ in width.
                        Text(
                            text = homeLoan.availableBalance,
                            modifier = Modifier.align(Alignment.End),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )
                    }
                }

                // The divider appears when at least one of the four rows below will be drawn. For
                // example, if only maturityDate is set, the list has one entry and the divider is
                // shown; if all four are null, it is skipped.
                if (listOfNotNull(
                        homeLoan.interestRate,
                        homeLoan.repaymentAmount,
                        homeLoan.nextRepaymentDate,
                        homeLoan.maturityDate
                    ).isNotEmpty()
                ) {
                    Divider2()
                }

                // Interest rate is the only row given the warning flags and message; the other
                // rows use the defaults, so they never show a tooltip.
                if (homeLoan.interestRate != null) {
                    HomeLoanInfoItem(
                        Drawables.interestRate,
                        homeLoan.interestRate,
                        homeLoan.isInterestRateWarningEnabled,
                        homeLoan.interestRateWarning,
                        homeLoan.isInterestRateInfoEnabled
                    )
                }
                if (homeLoan.repaymentAmount != null) {
                    HomeLoanInfoItem(Drawables.repayment, homeLoan.repaymentAmount)
                }
                // The next repayment date and the maturity date both use the calendar icon, so
                // their order is the only thing that tells them apart on screen.
                if (homeLoan.nextRepaymentDate != null) {
                    HomeLoanInfoItem(Drawables.calendar, homeLoan.nextRepaymentDate)
                }
                if (homeLoan.maturityDate != null) {
                    HomeLoanInfoItem(Drawables.calendar, homeLoan.maturityDate)
                }
            }
        }
    }
}
