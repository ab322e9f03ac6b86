/*
 * Draws the term deposit reinvestment dropdowns in Compose. The box keeps no state: expansion and
 * selection come from its caller, and every tap goes out through the two callbacks. The caller
 * must therefore feed the new expanded type and selection back before the box changes. The group
 * function only repacks the change-term screen's three UI states into
 * ReinvestmentOptionsDropDownGroup's parameters, rebuilding the payment method state as the view
 * model's PaymentMethodState.
 */
package au.com.valrevan.banking.termdeposit.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.theme.MqTheme
import app.util3.ImmutableList
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsDropDownGroup
import au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment.ReinvestmentOptionsViewModel
import termdeposit.ui.PaymentFrequencyUiState
import termdeposit.ui.PaymentMethodUiState
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.RolloverTermUiState
import termdeposit.ui.UiOptionType

/**
 * One dropdown of the reinvestment options: [label] over the selected option's label. A tap on
 * it asks for [type] to be expanded (or for NONE when it already is); while [expanded] it lists
 * [options], and picking one reports it through [onOptionClick] and collapses the box.
 */
@Composable
fun reInvestmentOptionsDropDownBox(
    type: UiOptionType,
    selected: ReinvestmentUiOption?,
    label: String,
    options: ImmutableList<ReinvestmentUiOption>,
    expanded: Boolean,
    onDropDownClick: (UiOptionType) -> Unit,
    onOptionClick: (ReinvestmentUiOption) -> Unit,
) {
    // The test tag is the option type's name, so each box in the group can be found by its type.
    Column(
        modifier = Modifier.fillMaxWidth().testTag(type.name),
        verticalArrangement = Arrangement.spacedBy(MqTheme.space.small),
    ) {
        Text(text = label, style = MqTheme.typography.body, color = MqTheme.colors.secondaryText)
        // With nothing selected, the box shows an empty line that still takes taps.
        Text(
            text = selected?.label.orEmpty(),
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onDropDownClick(type.valueOrNone(!expanded)) }
                .padding(vertical = MqTheme.space.small),
            style = MqTheme.typography.body,
            color = MqTheme.colors.primaryText,
        )
        // Options are composed only while expanded, so a collapsed box draws just its two lines.
        if (expanded) {
            // Each row is tagged with its option code, and only the row equal to selected gets the
            // primary text colour.
            options.forEach { option ->
                Text(
                    text = option.label,
                    modifier = Modifier
                        .fillMaxWidth()
                        .testTag(option.code)
                        .clickable {
                            // The option is reported before the collapse, so the caller sees the
                            // new selection first.
                            onOptionClick(option)
                            // Picking an option always asks for NONE, closing this box whatever
                            // its type.
                            onDropDownClick(UiOptionType.NONE)
                        }
                        .padding(vertical = MqTheme.space.small),
                    style = MqTheme.typography.body,
                    color = if (option == selected) MqTheme.colors.primaryText else MqTheme.colors.bodyText,
                )
            }
        }
    }
}

/**
 * The change-term screen's three reinvestment dropdowns, from its term, frequency and payment
 * method states: the reinvestment options screen's group.
 */
@Composable
fun reinvestmentOptionsDropDownGroup(
    rolloverTermState: RolloverTermUiState,
    onRollOverTermSelected: (ReinvestmentUiOption) -> Unit,
    paymentFrequencyState: PaymentFrequencyUiState,
    onPaymentFrequencySelected: (ReinvestmentUiOption) -> Unit,
    paymentMethodState: PaymentMethodUiState,
    onPaymentMethodSelected: (ReinvestmentUiOption) -> Unit,
) = ReinvestmentOptionsDropDownGroup(
    selectedRollOverTerm = rolloverTermState.selected,
    selectedFrequency = paymentFrequencyState.selected,
    paymentMethodState = ReinvestmentOptionsViewModel.PaymentMethodState(
        disclaimer = paymentMethodState.disclaimer,
        selected = paymentMethodState.selected,
        options = paymentMethodState.options,
    ),
    rolloverTermOptions = rolloverTermState.options,
    paymentFrequencyOptions = paymentFrequencyState.options,
    onRollOverTermClick = onRollOverTermSelected,
    onPaymentFrequencyClick = onPaymentFrequencySelected,
    onPaymentMethodClick = onPaymentMethodSelected,
)
