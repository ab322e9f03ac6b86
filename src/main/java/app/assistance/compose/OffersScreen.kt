/*
 * Renders a Compose offers screen: a scaffold with a back-navigating top bar, a sticky two-button
 * bottom bar, and a lazy list holding a current-repayment card, an amount and duration picker
 * card, and, once an offer is chosen, an arrangement view. Everything shown is read from the
 * passed OffersState, and every user choice is reported outward through the callbacks rather than
 * stored here. The only local state is which dropdown is open, held in one value shared by both
 * pickers. Picking an item calls the matching callback and then closes the menu, so the new
 * selection appears only when the caller supplies an updated state.
 */
package app.assistance.compose

import mqui.unapproved.compose.AlertType
import mqui.unapproved.compose.MqAlert
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import au.com.valrevan.repository.termdeposit.model.InterestTerm
import mqui.compose.MqStickyButton
import commonstrings.CommonStringIds
import app.util3.DateUtils.formatCurrency
import icons.IconResources
import app.dropdown.ComposeDropDownBox
import app.dropdown.ComposeDropDownItem
import fastrings.StringIds
import app.ui.theme.MqTheme
import app.compose.CommonTopAppBar
import java.math.BigDecimal

/**
 * Every callback defaults to an empty lambda, so a caller can pass only the ones it handles; the
 * others then do nothing.
 */
@Composable
fun OffersScreen(
    uiState: FaScreenState.OffersState,
    onBack: () -> Unit = {},
    onNext: () -> Unit = {},
    onDownload: () -> Unit = {},
    onSelectTerm: (InterestTerm) -> Unit = {},
    onSelectRate: (Double) -> Unit = {},
    onSettings: () -> Unit = {},
) {
    // Which dropdown is currently expanded
    var selectedMenu by remember { mutableStateOf(SelectionKind.NONE) }
    // The primary button downloads and is enabled only while uiState.selectedOffer is non-null,
    // with its loading indicator driven by buttonLoading; the secondary button calls onNext, and
    // no enabled flag is passed for it here.
    Scaffold(
        containerColor = MqTheme.colors.background,
        topBar = {
            CommonTopAppBar(
                backgroundColor = MqTheme.colors.background,
                title = stringResource(StringIds.offersTitle),
                onNavigationClick = onBack,
            )
        },
        bottomBar = {
            MqStickyButton(
                primaryText = stringResource(CommonStringIds.primaryButton),
                primaryLoading = uiState.buttonLoading,
                primaryEnabled = uiState.selectedOffer != null,
                primaryOnClick = onDownload,
                secondaryText = stringResource(CommonStringIds.secondaryButton),
                secondaryOnClick = onNext,
            )
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // These three leading spacers add up to one top gap of medium plus two small
                // spacings above the first card.
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.medium)) }
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.small)) }
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.small)) }
                item {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MqTheme.spacing.medium),
                        shape = MqTheme.shapes.card,
                        colors = CardDefaults.cardColors(containerColor = MqTheme.colors.cardBackground),
                    ) {
                        Column(modifier = Modifier.padding(MqTheme.spacing.cardPadding)) {
                            Text(
                                text = stringResource(StringIds.repaymentLabel),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.label,
                            )
                            Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
                            // The amount goes through its string form into BigDecimal before
                            // formatCurrency. If currentRepayment, repaymentAmount or amount is
                            // null, the line shows an empty string instead of a value.
                            Text(
                                text = uiState.currentRepayment?.repaymentAmount?.amount
                                    ?.let { formatCurrency(BigDecimal(it.toString())) } ?: "",
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.amount,
                            )
                            // The explanatory note with the info icon appears only when more than
                            // one home loan account is selected; with zero or one account the card
                            // ends after the amount.
                            if (uiState.selectedHomeLoanAccounts.size > 1) {
                                Spacer(modifier = Modifier.height(MqTheme.spacing.small))
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Image(
                                        painter = painterResource(IconResources.info),
                                        contentDescription = null,
                                    )
                                    Spacer(modifier = Modifier.width(MqTheme.spacing.small))
                                    Text(
                                        text = stringResource(StringIds.repaymentsNote),
                                        color = MqTheme.colors.textSecondary,
                                        style = MqTheme.typography.caption,
                                    )
                                }
                            }
                        }
                    }
                }
                item { Spacer(modifier = Modifier.height(MqTheme.spacing.medium)) }
                item {
                    ElevatedCard(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = MqTheme.spacing.medium),
                        shape = MqTheme.shapes.card,
                        colors = CardDefaults.elevatedCardColors(containerColor = MqTheme.colors.cardBackground),
                    ) {
                        Column(modifier = Modifier.padding(MqTheme.spacing.cardPadding)) {
                            Text(
                                text = stringResource(StringIds.amountTitle),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.title,
                            )
                            Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
                            // Options are matched on the whole percentage only
                            val selectedAmount = uiState.percentageToMoneyList.firstOrNull {
                                // toLong truncates toward zero, so a selectedPercentage of 25.7
                                // matches an option of 25.0 or 25.4. If several options truncate
                                // to the same number, firstOrNull returns the earliest in list
                                // order. A null selectedPercentage matches nothing, which leaves
                                // the box text empty.
                                val selectedPercentage = uiState.selectedPercentage
                                selectedPercentage != null && it.first.toLong() == selectedPercentage.toLong()
                            }
                            val amountText = selectedAmount?.let {
                                // An option whose first value is exactly 0.0 is shown with the
                                // zero-percent string resource. Any other option shows its second
                                // value followed by the truncated percentage, so Pair(12.5,
                                // "$5,000") is displayed as "$5,000 (12%)".
                                if (it.first == 0.0) {
                                    stringResource(StringIds.zeroPercentLabel)
                                } else {
                                    "${it.second} (${it.first.toLong()}%)"
                                }
                            } ?: ""
                            // The expanded flag is derived from the single selectedMenu value, so
                            // at most one of the two dropdowns can be expanded at a time.
                            // Expanding or collapsing stores whatever
                            // SelectionKind.AMOUNT.selectIf returns for the new flag, and
                            // dismissing resets the value to NONE.
                            ComposeDropDownBox(
                                text = amountText,
                                label = stringResource(StringIds.amountLabel),
                                expanded = selectedMenu == SelectionKind.AMOUNT,
                                testTag = "fa_amount_dropdown",
                                onExpandedChange = { expanded ->
                                    selectedMenu = SelectionKind.AMOUNT.selectIf(expanded)
                                },
                                onDismissRequest = { selectedMenu = SelectionKind.NONE },
                            ) {
                                // Each option is labelled with the same zero-check and format used
                                // for the closed box. A click reports the untruncated
                                // option.first, such as 12.5 rather than 12, before it closes the
                                // menu.
                                uiState.percentageToMoneyList.forEach { option ->
                                    val optionText = if (option.first == 0.0) {
                                        stringResource(StringIds.zeroPercentLabel)
                                    } else {
                                        "${option.second} (${option.first.toLong()}%)"
                                    }
                                    ComposeDropDownItem(
                                        text = optionText,
                                        onClick = {
                                            onSelectRate(option.first)
                                            selectedMenu = SelectionKind.NONE
                                        },
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(MqTheme.spacing.medium))
                            Text(
                                text = stringResource(StringIds.durationTitle),
                                color = MqTheme.colors.textPrimary,
                                style = MqTheme.typography.title,
                            )
                            Spacer(modifier = Modifier.height(MqTheme.spacing.extraSmall))
                            // The closed box shows the selected term's title, or an empty string
                            // while no term is selected. Its expansion is tracked in the same
                            // shared selectedMenu value, under DURATION.
                            ComposeDropDownBox(
                                text = uiState.selectedTerm?.title ?: "",
                                label = stringResource(StringIds.durationLabel),
                                expanded = selectedMenu == SelectionKind.DURATION,
                                testTag = "fa_duration_dropdown",
                                onExpandedChange = { expanded ->
                                    selectedMenu = SelectionKind.DURATION.selectIf(expanded)
                                },
                                onDismissRequest = { selectedMenu = SelectionKind.NONE },
                            ) {
                                // Terms are listed in termsList order, and a click hands the whole
                                // InterestTerm to onSelectTerm rather than just its title, then
                                // closes the menu.
                                uiState.termsList.forEach { term ->
                                    ComposeDropDownItem(
                                        text = term.title,
                                        onClick = {
                                            onSelectTerm(term)
                                            selectedMenu = SelectionKind.NONE
                                        },
                                    )
                                }
                            }
                            // The info alert is added inside the picker card, below the duration
                            // dropdown, only while isIneligibleForStreamline is true.
                            if (uiState.isIneligibleForStreamline) {
                                Spacer(modifier = Modifier.height(MqTheme.spacing.medium))
                                MqAlert(
                                    modifier = Modifier.fillMaxWidth(),
                                    alertType = AlertType.INFO,
                                    title = stringResource(StringIds.infoAlertTitle),
                                    message = stringResource(StringIds.infoAlertMessage),
                                )
                            }
                        }
                    }
                }
                // With an offer selected, the arrangement view and the spacers around it share one
                // list item. Without one, only the bottom spacer is emitted, so the list still
                // ends with the same trailing gap.
                if (uiState.selectedOffer != null) {
                    item {
                        Spacer(modifier = Modifier.height(MqTheme.spacing.sectionTop))
                        // The arrangement view receives the whole uiState and the onSettings
                        // callback.
                        OffersArrangementView(uiState, onSettings)
                        Spacer(modifier = Modifier.height(MqTheme.spacing.sectionBottom))
                    }
                } else {
                    item { Spacer(modifier = Modifier.height(MqTheme.spacing.sectionBottom)) }
                }
            }
        }
    }
}
