/*
 * Renders a card that compares a loan's current repayment, its repayment during an offer's term
 * and an indicative ongoing repayment after that term. The composable holds one piece of
 * remembered state, the selected account id. On each recomposition it asks offerDetails for the
 * three repayment figures, either for the whole offer (null id) or for the matching facility loan
 * account. Each figure becomes "amount (Frequency)" text, and an unrecognised frequency is shown
 * as monthly. The rows are drawn as a timeline of dots and dashed lines, followed by a disclaimer
 * and a link whose click goes back to the caller.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.accounts.model.RepaymentFrequency
import app.ui.theme.MqTheme
import icons.R as IconR
import mqui.compose.ButtonEmphasis
import mqui.compose.ButtonSize
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.MqButtonPill
import mqui.compose.WidthMode
import org.threeten.bp.Period
import resources.R
import text.StringUtils
import logging.Logger2
import app.util3.dpToPx
import app.util3.toDollarString

/**
 * Takes the offers screen state and a callback for the estimation link. It derives all the text
 * from uiState and the remembered selection, so tapping an account pill only changes that state
 * and the recomposition shows that account's figures.
 */
@Suppress("ComplexMethod")
@Composable
fun OffersArrangementView(
    uiState: FaScreenState.OffersState,
    onLearnEstimationClick: () -> Unit
) {
    /**
     * Resource id of the loan account whose repayments are shown, or null for all accounts
     */
    val selectedAccountIdState = remember { mutableStateOf<String?>(null) }

    // With neither flag set, offerDetails gives the current repayment: uiState.currentRepayment
    // when no account is picked, or the facility's currentRepayment otherwise.
    val comparicRepay = offerDetails(selectedAccountIdState.value, uiState)
    // Every step is null-safe, so a missing offer, facility, amount or amount value leaves this
    // null, and the formatted text below becomes an empty string.
    val oldRepayment = comparicRepay?.repaymentAmount?.amount?.toBigDecimal()
    val formattedOldRepayment = oldRepayment?.toDollarString() ?: ""
    // The short description is mapped to a RepaymentFrequency, and UNKNOWN falls back to MONTHLY
    // before the title is title-cased. Only a null frequency leaves this null, and that shows as
    // empty parentheses.
    val oldFrequency = comparicRepay?.frequency?.let {
        RepaymentFrequency.fromDescriptionShort(it).let {
            if (it != RepaymentFrequency.UNKNOWN) it else RepaymentFrequency.MONTHLY
        }
    }?.let { StringUtils.titleCase(it.title) }
    // For a formatted amount A and a monthly frequency this gives "A (Monthly)". When both the
    // amount and the frequency are missing, the text is " ()".
    val totalOldRepayment = "$formattedOldRepayment (${oldFrequency ?: ""})"

    // newRepayment = true selects faRepayment, which is the repayment during the offer term, from
    // the offer or from the selected facility.
    val newRepay = offerDetails(selectedAccountIdState.value, uiState, newRepayment = true)
    val newRepayment = newRepay?.repaymentAmount?.amount?.toBigDecimal()
    val formattedRepayment = newRepayment?.toDollarString() ?: ""
    val newFrequency = newRepay?.frequency?.let {
        RepaymentFrequency.fromDescriptionShort(it).let {
            if (it != RepaymentFrequency.UNKNOWN) it else RepaymentFrequency.MONTHLY
        }
    }?.let { StringUtils.titleCase(it.title) }
    val totalRepayment = "$formattedRepayment (${newFrequency ?: ""})"

    // indicativeRepayment = true selects indicativeOngoingRepayment. offerDetails checks this flag
    // before newRepayment, so it would win if both were set.
    val indicativeRepay = offerDetails(selectedAccountIdState.value, uiState, indicativeRepayment = true)
    val indicativeRepayment = indicativeRepay?.repaymentAmount?.amount?.toBigDecimal()
    val formattedIndicativeRepayment = indicativeRepayment?.toDollarString() ?: ""
    val indicativeFrequency = indicativeRepay?.frequency?.let {
        RepaymentFrequency.fromDescriptionShort(it).let {
            if (it != RepaymentFrequency.UNKNOWN) it else RepaymentFrequency.MONTHLY
        }
    }?.let { StringUtils.titleCase(it.title) }
    // Unlike the two lines above, the frequency gets a trailing space and the word "estimate" is
    // always added. For example, "A (Monthly estimate)", or "A (estimate)" when there is no
    // frequency.
    val totalIndicativeRepayment = "$formattedIndicativeRepayment (${indicativeFrequency?.let { "$it " } ?: ""}estimate)"

    // The card spans the width inside xLarge horizontal margins, and its container colour comes
    // from the theme.
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = MqTheme.space.xLarge),
        shape = MqTheme.shapes.card,
        colors = CardDefaults.elevatedCardColors(containerColor = MqTheme.colors.cardBackground)
    ) {
        /**
         * Card contents
         */
        Column {
            // The title is padded on the start, top and end only, so the spacing below it depends
            // on whether the account picker is shown.
            Text(
                text = stringResource(R.string.fa_offers_arrangement_title),
                modifier = Modifier.padding(
                    start = MqTheme.space.medium,
                    top = MqTheme.space.medium,
                    end = MqTheme.space.medium
                ),
                color = MqTheme.colors.textHeading,
                style = MqTheme.typography.title
            )

            /**
             * Select which account to view the details of
             */
            if (uiState.selectedHomeLoanAccounts.count() > 1) {
                // The account picker appears only when more than one home loan account is
                // selected. Otherwise the selection stays null and the whole-offer figures are
                // shown.
                Spacer(Modifier.height(MqTheme.space.medium))
                // The pills scroll horizontally and are spaced by small spacing. The leading and
                // trailing spacers are list items, so they scroll together with the pills.
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(MqTheme.space.small)
                ) {
                    item { Spacer(Modifier.width(MqTheme.space.medium)) }
                    item {
                        // The "all accounts" pill clears the selection. It takes MONO emphasis
                        // exactly when the id is null, which marks it as the active choice.
                        MqButtonPill(
                            size = ButtonSize.S,
                            text = stringResource(R.string.fa_all_accounts),
                            emphasis = if (selectedAccountIdState.value == null) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY,
                            onClick = { selectedAccountIdState.value = null }
                        )
                    }
                    // There is one pill per account. A pill is highlighted when its resourceId
                    // equals the stored id, and tapping it stores that id, which offerDetails then
                    // looks up among the offer's facility loan accounts.
                    items(uiState.selectedHomeLoanAccounts) { account ->
                        MqButtonPill(
                            size = ButtonSize.S,
                            text = account.effectiveNickNameOrAccountName,
                            emphasis = if (selectedAccountIdState.value == account.resourceId) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY,
                            onClick = { selectedAccountIdState.value = account.resourceId }
                        )
                    }
                    item { Spacer(Modifier.width(MqTheme.space.medium)) }
                }
            }

            Spacer(Modifier.height(MqTheme.space.medium))

            // Sizes of the dashed line and the dot drawn beside each repayment
            val dashColor = MqTheme.colors.divider.copy(alpha = 0.5f)
            // The dot is xxSmall narrower than the xLarge-wide timeline box, so it sits inside the
            // box with a small margin on each side.
            val dotSize = MqTheme.space.xLarge - MqTheme.space.xxSmall
            // Drawing happens in pixels, so every size used inside drawWithContent is converted
            // from dp first.
            val dotRadius = dpToPx(dotSize / 2)
            // The half box width minus the radius gives the dot's left edge, so dotOffset +
            // dotRadius is the box's centre x. For example, with a 24 px box and a 20 px dot, the
            // radius is 10, the offset is 2 and the centre is 12.
            val dotOffset = dpToPx(MqTheme.space.xLarge) / 2 - dotRadius
            // Each dash is 2 by 6 dp with a 2 dp gap, so the pattern repeats every 8 dp.
            val dashWidth = dpToPx(2.dp)
            val dashHeight = dpToPx(6.dp)
            val dashGap = dpToPx(2.dp)

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MqTheme.space.large, vertical = MqTheme.space.medium)
            ) {
                // Current repayment
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(MqTheme.space.medium)
                ) {
                    // The current repayment uses the disabled-action colour, which sets it apart
                    // from the two accent dots of the offer rows.
                    val currentDotColor = MqTheme.colors.actionDisabled
                    // The Row has IntrinsicSize.Min height, so fillMaxHeight lets this box match
                    // the text column's height. The dashed line therefore spans the whole row.
                    Box(
                        modifier = Modifier
                            .width(MqTheme.space.xLarge)
                            .fillMaxHeight()
                            .drawWithContent {
                                // The dashes are centred horizontally on the box, on the same x as
                                // the dot.
                                val centerX = size.width / 2
                                val halfDashWidth = dashWidth / 2
                                var dashY = 0.dp.toPx()
                                // Dashes are drawn while their bottom stays above height +
                                // dotRadius, so the line can run past the box's bottom toward the
                                // next row's dot. For example, with a height of 80 px, dashes of 6
                                // px, a gap of 2 px and a radius of 10, the last dash starts at y
                                // = 80 and ends at 86.
                                while (dashY + dashHeight < size.height + dotRadius) {
                                    drawRoundRect(
                                        color = dashColor,
                                        topLeft = Offset(centerX - halfDashWidth, dashY),
                                        size = Size(dashWidth, dashHeight),
                                        cornerRadius = CornerRadius(halfDashWidth, halfDashWidth)
                                    )
                                    dashY += dashHeight + dashGap
                                }
                                // The circle is drawn after the dashes, so it covers the top of
                                // the line. Its centre y equals the radius, so the dot touches the
                                // top of the box.
                                drawCircle(
                                    color = currentDotColor,
                                    radius = dotRadius,
                                    center = Offset(dotOffset + dotRadius, dotRadius)
                                )
                            }
                    ) {}
                    // The 80 dp minimum height sets the least row height, and through the
                    // intrinsic sizing it also sets the least length of the dashed line.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.xSmall)
                    ) {
                        Text(
                            text = stringResource(R.string.fa_current_repayment),
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption
                        )
                        Text(
                            text = totalOldRepayment,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.bodyStrong
                        )
                    }
                }

                // Repayment during the offer term
                val newDotColor = MqTheme.colors.accent
                // This row repeats the first row's timeline drawing with the accent colour,
                // marking the offer period.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(MqTheme.space.medium)
                ) {
                    Box(
                        modifier = Modifier
                            .width(MqTheme.space.xLarge)
                            .fillMaxHeight()
                            .drawWithContent {
                                val centerX = size.width / 2
                                val halfDashWidth = dashWidth / 2
                                var dashY = 0.dp.toPx()
                                while (dashY + dashHeight < size.height + dotRadius) {
                                    drawRoundRect(
                                        color = dashColor,
                                        topLeft = Offset(centerX - halfDashWidth, dashY),
                                        size = Size(dashWidth, dashHeight),
                                        cornerRadius = CornerRadius(halfDashWidth, halfDashWidth)
                                    )
                                    dashY += dashHeight + dashGap
                                }
                                drawCircle(
                                    color = newDotColor,
                                    radius = dotRadius,
                                    center = Offset(dotOffset + dotRadius, dotRadius)
                                )
                            }
                    ) {}
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.xSmall)
                    ) {
                        // The offer term, parsed as a period; an unreadable term counts as zero months
                        val term = try {
                            // The term description is parsed as an ISO-8601 period such as "P6M".
                            // A null description or an unparsable one throws, and the exception is
                            // caught here.
                            Period.parse(uiState.selectedOffer?.details?.term?.description)
                        } catch (e: Exception) {
                            // The failure is logged before the zero fallback is used, so a bad
                            // term still leaves a trace while the card keeps rendering.
                            Logger2.e(e)
                            Period.ZERO
                        }
                        // The days in the period are ignored. For example, P1Y6M gives 18 months,
                        // while P30D gives 0 months.
                        val termMonths = term.years * 12 + term.months
                        // Only exactly one month uses the singular string. Zero, including a
                        // failed parse, goes to the plural string with 0.
                        val termLabel = if (termMonths == 1) {
                            stringResource(R.string.fa_repayment_first_month)
                        } else {
                            stringResource(R.string.fa_repayment_first_months, termMonths)
                        }
                        Text(
                            text = termLabel,
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption
                        )
                        Text(
                            text = totalRepayment,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.bodyStrong
                        )
                    }
                }

                // Indicative ongoing repayment
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(IntrinsicSize.Min),
                    horizontalArrangement = Arrangement.spacedBy(MqTheme.space.medium)
                ) {
                    // This last box has no fillMaxHeight and draws no dashes, only the accent dot,
                    // so the timeline ends here.
                    Box(
                        modifier = Modifier
                            .width(MqTheme.space.xLarge)
                            .drawWithContent {
                                drawCircle(
                                    color = newDotColor,
                                    radius = dotRadius,
                                    center = Offset(dotOffset + dotRadius, dotRadius)
                                )
                            }
                    ) {}
                    // It has the same minimum height as the other rows, which keeps the spacing
                    // even even though no line is drawn.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(min = 80.dp),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.xSmall)
                    ) {
                        Text(
                            text = stringResource(R.string.fa_ongoing_repayment),
                            color = MqTheme.colors.textSecondary,
                            style = MqTheme.typography.caption
                        )
                        Text(
                            text = totalIndicativeRepayment,
                            color = MqTheme.colors.textPrimary,
                            style = MqTheme.typography.bodyStrong
                        )
                    }
                }
            }

            // The estimation disclaimer is shown below the timeline and is padded to line up with
            // the card title.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MqTheme.space.medium)
            ) {
                Text(
                    text = stringResource(R.string.fa_estimation_disclaimer),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body
                )
            }

            Spacer(Modifier.height(MqTheme.space.xxSmall))

            // Link that explains how the estimate is made
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MqTheme.space.medium)
            ) {
                // The text-style button shows an external-link icon after its label. It does no
                // navigation of its own and passes the click to onLearnEstimationClick.
                MqButton(
                    width = WidthMode.FLUID,
                    size = ButtonSize.S,
                    text = stringResource(R.string.fa_learn_about_estimation),
                    variant = ButtonVariant.TEXT,
                    iconAtEnd = true,
                    icon = IconR.drawable.ic_external_link,
                    iconContentDescription = "external link",
                    onClick = onLearnEstimationClick
                )
            }

            // The large bottom spacer gives the card its padding below the link, since the Column
            // itself has none.
            Spacer(Modifier.height(MqTheme.space.large))
        }
    }
}

/**
 * Repayment of the whole offer when no account is selected, else of the selected loan account
 */
@Suppress("LongParameterList")
private fun offerDetails(
    resourceId: String?,
    uiState: FaScreenState.OffersState,
    newRepayment: Boolean = false,
    indicativeRepayment: Boolean = false
) = if (resourceId == null) {
    // With no account selected, the figures come from the whole offer. The branches are checked in
    // order, indicative first and then new, and current is used when neither flag is set.
    when {
        indicativeRepayment -> uiState.selectedOffer?.details?.indicativeOngoingRepayment
        newRepayment -> uiState.selectedOffer?.details?.faRepayment
        else -> uiState.currentRepayment }
}
else uiState.selectedOffer?.facilityLoanAccounts?.firstOrNull { it.resourceId == resourceId }?.let{  facility ->
    when {
        // A facility is used only when one in the offer has the stored resourceId. When no
        // facility matches, or there is no offer, the result is null and the row shows empty
        // amount text.
        indicativeRepayment -> facility.indicativeOngoingRepayment
        newRepayment -> facility.faRepayment
        else -> facility.currentRepayment }
}
