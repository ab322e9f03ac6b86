/*
 * Builds a Compose detail screen for a repayment arrangement from a FaScreenState.DetailsState.
 * DetailScreen puts a Scaffold with a back-navigating top bar around a LazyColumn. While isLoading
 * is true, that list shows only a divider. Otherwise it shows a heading, the DetailCard, a
 * live-chat marquee and a credit-reporting link. DetailCard keeps one piece of local state, the
 * selected account key. That key decides whether the amounts come from the case-level faDetails or
 * from one matching facilityLoanAccounts entry. The facility's programType switches the date
 * labels and adds a caption. All user actions leave through the callback parameters, so the screen
 * itself holds no navigation or data logic.
 */
package app.assistance.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.accounts.model.RepaymentFrequency
import app.resources.layout.IconResources
import app.resources3.Strings
import app.ui.theme.MqTheme
import mqui.compose.ButtonEmphasis
import mqui.compose.ButtonVariant
import mqui.compose.ButtonSize
import mqui.compose.MqButton
import mqui.compose.MqButtonPill
import mqui.compose.MqDivider2
import mqui.compose.WidthMode
import mqui.unapproved.compose.MqMarquee
import app.compose.CommonTopAppBar
import app.core.toTitleCase
import app.util3.DateUtils
import app.util3.toDollarString
import java.math.BigDecimal
import java.util.Date

/**
 * Stateless entry point: each click is forwarded unchanged to the matching callback, and
 * everything shown is read from uiState.
 */
@Composable
fun DetailScreen(
    uiState: FaScreenState.DetailsState,
    onBackButtonClick: () -> Unit,
    onLiveChatButtonClick: () -> Unit,
    onReadOnCreditReportingClick: () -> Unit,
    onLearnEstimationClick: () -> Unit,
) {
    // The content lambda's padding is applied to the LazyColumn below, so the list starts beneath
    // the top app bar instead of under it.
    Scaffold(
        modifier =
            Modifier
                .fillMaxSize(),
        topBar = {
            CommonTopAppBar(
                title = stringResource(R.string.detail_title),
                backgroundColor = MqTheme.colors.background,
                onNavigationClick = onBackButtonClick,
            )
        },
        containerColor = MqTheme.colors.background,
    ) { padding ->
        LazyColumn(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(padding),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Loading and loaded content are mutually exclusive; during loading the list holds a
            // single divider item and none of the details below are composed.
            if (uiState.isLoading) {
                item { MqDivider2() }
            } else {
                item {
                    Text(
                        text = stringResource(R.string.detail_heading),
                        style = MqTheme.typography.heading,
                        modifier =
                            Modifier.padding(
                                start = MqTheme.spacing.screenPadding,
                                end = MqTheme.spacing.screenPadding,
                            ),
                    )
                }

                // The spacer and the card share one lazy item, so they scroll and enter or leave
                // composition together.
                item {
                    Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                    DetailCard(uiState = uiState, onLearnEstimationClick = onLearnEstimationClick)
                }

                item {
                    Spacer(modifier = Modifier.height(MqTheme.spacing.screenPadding))

                    // The subtitle string is formatted with the time zone abbreviation that
                    // DateUtils derives for sydneyTimeZone at the current Date(). It is recomputed
                    // whenever this item recomposes, so it can switch between the standard and
                    // daylight forms.
                    MqMarquee(
                        modifier = Modifier.padding(horizontal = MqTheme.spacing.screenPadding),
                        icon = IconResources.ic_marquee,
                        title = stringResource(R.string.marquee_link),
                        subtitle =
                            stringResource(
                                R.string.marquee_message,
                                DateUtils.timeZoneAbbreviation(DateUtils.sydneyTimeZone, Date()),
                            ),
                        showButtons = true,
                        button1Label = stringResource(Strings.live_chat_start_button),
                        button1Action = onLiveChatButtonClick,
                    )
                }

                item {
                    MqDivider2()
                }

                // The Box spans the full width minus screen padding, and its default top-start
                // alignment keeps the text button against the start edge.
                item {
                    Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                    Box(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(horizontal = MqTheme.spacing.screenPadding),
                    ) {
                        MqButton(
                            text = stringResource(R.string.read_on_credit_reporting),
                            size = ButtonSize.S,
                            widthMode = WidthMode.FLUID,
                            variant = ButtonVariant.TEXT,
                            iconTrailing = true,
                            icon = IconResources.ic_external_link,
                            onClick = onReadOnCreditReportingClick,
                        )
                    }

                    Spacer(modifier = Modifier.height(MqTheme.spacing.screenPadding))
                }
            }
        }
    }
}

/**
 * Shows the facility, its accounts, an optional per-account filter, and repayment figures. The
 * filter affects only the two amount lines.
 */
@Composable
private fun DetailCard(
    uiState: FaScreenState.DetailsState,
    onLearnEstimationClick: () -> Unit = {},
) {
    // A null key means "all accounts" and selects the case-level figures. Because this uses
    // remember rather than a saveable state, the selection returns to null whenever this card
    // leaves composition, for example when its lazy item is disposed.
    var selectedNominatedKey by remember {
        mutableStateOf<String?>(null)
    }

    // With a key set, the repayment is looked up by resourceId in faDetails.facilityLoanAccounts,
    // while the keys themselves come from facility.accounts. If no entry matches, repayment is
    // null and the amount renders empty.
    val repayment =
        if (selectedNominatedKey == null) {
            uiState.quabeZaCase?.faDetails?.repayment
        } else {
            // firstOrNull means that if two loan accounts share a resourceId, the earlier one
            // supplies the figures.
            uiState.quabeZaCase?.faDetails?.facilityLoanAccounts?.firstOrNull { it.resourceId == selectedNominatedKey }?.faRepayment
        }

    // This follows the same selection rule as repayment, so both amount lines always describe the
    // same scope.
    val indicativeOngoingRepayment =
        if (selectedNominatedKey == null) {
            uiState.quabeZaCase?.faDetails?.indicativeOngoingRepayment
        } else {
            uiState.quabeZaCase?.faDetails?.facilityLoanAccounts?.firstOrNull { it.resourceId == selectedNominatedKey }?.indicativeOngoingRepayment
        }

    // The amount goes through its string form into a BigDecimal before dollar formatting. A
    // missing repayment, amount or value gives an empty string rather than a placeholder.
    val repaymentAmount = repayment?.repaymentAmount?.amount?.let { BigDecimal(it.toString()).toDollarString() } ?: ""
    val repaymentsFrequency = repayment?.frequency?.let {
        // A frequency that fromDescriptionShort maps to UNKNOWN is shown as MONTHLY. A null
        // frequency leaves repaymentsFrequency null, which is different from the MONTHLY fallback.
        RepaymentFrequency.fromDescriptionShort(it).takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY
    }?.title?.toTitleCase()

    // The parentheses are always emitted. With both amount and frequency missing the text is "
    // ()"; with only the frequency missing it is, for example, "$250.00 ()".
    val repaymentAmountWithFrequency = "$repaymentAmount (${repaymentsFrequency ?: ""})"

    val indicativeRepaymentAmount = indicativeOngoingRepayment?.repaymentAmount?.amount?.let { BigDecimal(it.toString()).toDollarString() } ?: ""
    val indicativeRepaymentsFrequency = indicativeOngoingRepayment?.frequency?.let {
        RepaymentFrequency.fromDescriptionShort(it).takeIf { it != RepaymentFrequency.UNKNOWN } ?: RepaymentFrequency.MONTHLY
    }?.title?.toTitleCase()

    // This is the same pattern with " estimate" inside the parentheses. A missing frequency
    // therefore yields text such as "$250.00 ( estimate)".
    val indicativeRepaymentAmountWithFrequency = "${indicativeRepaymentAmount} (${indicativeRepaymentsFrequency ?: ""} estimate)"

    val programType = uiState.quabeZaCase?.faDetails?.programType
    // Only these two exact, case-sensitive values count as on hold. A null or any other
    // programType uses the normal labels.
    val isOnHold = programType == "DEFERRED" || programType == "ARREARS_CAPITALISE"
    // extensionCaptionRes doubles as the on-hold flag. When it is non-null, both date labels
    // switch to their on-hold strings and the caption is drawn at the top of the details section.
    val extensionCaptionRes = if (isOnHold) R.string.extended_repayment_caption else null
    val startDateLabel = extensionCaptionRes?.let { stringResource(R.string.on_hold_start_date) } ?: stringResource(R.string.start_date)
    val endDateLabel = extensionCaptionRes?.let { stringResource(R.string.on_hold_end_date) } ?: stringResource(R.string.end_date)

    ElevatedCard(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.spacing.screenPadding),
        shape = MqTheme.shape.card,
        colors = CardDefaults.elevatedCardColors(containerColor = MqTheme.colors.surface),
    ) {
        // The pill row sits between two padded Columns rather than inside one, so it can scroll
        // across the card's full width while the text sections keep their content padding.
        Column {
            Column(modifier = Modifier.padding(MqTheme.spacing.contentPadding)) {
                Text(
                    text = stringResource(R.string.selected_facility),
                    modifier = Modifier.fillMaxWidth(),
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.heading,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))
                Text(
                    text = uiState.facility?.facilityName ?: "",
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.heading,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))
                Text(
                    text = uiState.facility?.facilityId ?: "",
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.label,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))
                // Every account in the facility gets a row, each followed by a spacer. Null
                // accounts render nothing here, and the divider below still closes the header.
                uiState.facility?.accounts?.let {
                    it.forEach {
                        NominateSubAccountItem(
                            modifier = Modifier.padding(horizontal = MqTheme.spacing.contentPadding),
                            account = it,
                        )
                        Spacer(modifier = Modifier.height(MqTheme.spacing.contentPadding))
                    }
                }
                Spacer(modifier = Modifier.height(MqTheme.spacing.contentPadding))
                MqDivider2()
            }

            // The filter row appears only with two or more accounts. With zero or one account the
            // selection stays null and the case-level figures are shown.
            if ((uiState.facility?.accounts?.size ?: 0) > 1) {
                Spacer(modifier = Modifier.height(MqTheme.spacing.contentPadding))
                LazyRow(horizontalArrangement = Arrangement.spacedBy(MqTheme.spacing.contentPadding)) {
                    item {
                        // The leading spacer, together with the matching trailing one, insets the
                        // first and last pills from the card edges. It is added on top of the
                        // spacedBy gap between items.
                        Spacer(modifier = Modifier.width(MqTheme.spacing.sectionGap))

                        // The "all accounts" pill uses the MONO emphasis exactly when no account
                        // is selected. Tapping it clears the key back to null.
                        MqButtonPill(
                            size = ButtonSize.S,
                            text = stringResource(R.string.all_accounts),
                            emphasis = if (selectedNominatedKey == null) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY
                        ) {
                            selectedNominatedKey = null
                        }
                    }

                    uiState.facility?.accounts?.let { accounts ->
                        items(accounts.size) { index ->
                            val item = accounts[index]
                            // Highlighting compares resourceIds, so at most one pill is
                            // highlighted unless accounts share an id. Tapping a pill stores its
                            // resourceId, which then drives the lookups at the top of this
                            // function.
                            val isSelected = selectedNominatedKey == item.resourceId
                            MqButtonPill(
                                size = ButtonSize.S,
                                text = item.accountName,
                                emphasis = if (isSelected) ButtonEmphasis.MONO else ButtonEmphasis.SECONDARY
                            ) {
                                selectedNominatedKey = item.resourceId
                            }
                        }
                    }

                    item {
                        Spacer(modifier = Modifier.width(MqTheme.spacing.sectionGap))
                    }
                }
                Spacer(modifier = Modifier.height(MqTheme.spacing.contentPadding))
            }

            Column(modifier = Modifier.padding(MqTheme.spacing.contentPadding)) {
                extensionCaptionRes?.let {
                    Text(
                        text = stringResource(it),
                        modifier = Modifier.fillMaxWidth(),
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.body,
                    )
                    Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))
                }

                Text(
                    text = stringResource(R.string.period_label),
                    modifier = Modifier.fillMaxWidth(),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.label,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))

                // Exactly 1 uses the singular string. Any other value, including 0, goes through
                // the plural format, for example 6 becomes the period_plural text filled with 6.
                val periodText = if (uiState.faTotalMonths == 1) {
                    stringResource(R.string.period_single)
                } else {
                    stringResource(R.string.period_plural, uiState.faTotalMonths)
                }
                Text(
                    text = periodText,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                Text(
                    text = stringResource(R.string.repayment_amount_label),
                    modifier = Modifier.fillMaxWidth(),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.label,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))
                Text(
                    text = repaymentAmountWithFrequency,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body,
                )

                // The dates below read from the case-level faDetails.repayment regardless of the
                // selected account. Switching pills changes the amounts but not the start or end
                // dates.
                val faDetails = uiState.quabeZaCase?.faDetails
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                Text(
                    text = startDateLabel,
                    modifier = Modifier.fillMaxWidth(),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.label,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))

                // The ISO date is reformatted by DateUtils. A missing start date leaves the label
                // with an empty value line beneath it.
                val arrangementStartDate = faDetails?.repayment?.arrangementStartDate?.let { DateUtils.reformatIsoDate(it) } ?: ""
                Text(
                    text = arrangementStartDate,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body,
                )
                // The end date and its label appear only when faTotalMonths is above 1. A single
                // period shows just the start date.
                if (uiState.faTotalMonths > 1) {
                    Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))
                    Text(
                        text = endDateLabel,
                        modifier = Modifier.fillMaxWidth(),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.label,
                    )
                    Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))
                    // The end date uses the same reformatting and empty-string fallback as the
                    // start date. Its label follows the on-hold switch chosen above.
                    val arrangementEndDate = faDetails?.repayment?.arrangementEndDate?.let { DateUtils.reformatIsoDate(it) } ?: ""
                    Text(
                        text = arrangementEndDate,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.body,
                    )
                }
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                Text(
                    text = stringResource(R.string.indicative_repayment),
                    modifier = Modifier.fillMaxWidth(),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.label,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))
                // This reflects the selected account's indicative ongoing repayment, or the
                // case-level one when "all accounts" is active.
                Text(
                    text = indicativeRepaymentAmountWithFrequency,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.labelGap))
                Text(
                    text = stringResource(R.string.indicative_repayment_caption),
                    color = MqTheme.colors.textSecondary,
                    style = MqTheme.typography.caption,
                )
                Spacer(modifier = Modifier.height(MqTheme.spacing.sectionGap))

                // The fixed content description gives screen readers a label for the trailing
                // external-link icon, since the icon has no text of its own.
                MqButton(
                    text = stringResource(R.string.learn_about_estimation),
                    size = ButtonSize.S,
                    widthMode = WidthMode.FLUID,
                    variant = ButtonVariant.TEXT,
                    iconTrailing = true,
                    icon = IconResources.ic_external_link,
                    iconContentDescription = "external link",
                    onClick = onLearnEstimationClick,
                )
            }
        }
    }
}
