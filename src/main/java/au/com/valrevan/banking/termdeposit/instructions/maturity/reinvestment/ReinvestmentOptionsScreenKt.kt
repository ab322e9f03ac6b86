/*
 * Builds the reinvestment options step, with a stateful entry point and a stateless layout under
 * it. The stateful overload passes the view model's state into the stateless overload, and sends
 * every click and selection to a view model method. Back and continue are not sent straight to the
 * caller. The view model exposes them as effects, which a snapshotFlow collects and hands to
 * ReinvestmentEventCollector, and that collector calls the caller's callbacks. The layout is a
 * scaffold holding a scrollable column: progress tracker, heading, account card, then a card of
 * drop-downs. That card keeps local state for which drop-down is open, so at most one is expanded
 * at a time.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.reinvestment

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.TdMaturityAccountCard
import au.com.valrevan.banking.termdeposit.instructions.maturity.atmaturity.TdMaturityPrimaryHeadingText
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.UiOptionType
import termdeposit.ui.TdInstructionAction
import termdeposit.ui.UpdateMaturityInstructionsScaffold
import au.com.valrevan.banking.termdeposit.ui.reInvestmentOptionsDropDownBox
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import app.brand.ProgressTracker
import disclaimer.DisclaimerType
import disclaimer.TermDepositDisclaimer
import app.util3.ImmutableList
import kotlinx.coroutines.flow.filterNotNull
import au.com.valrevan.widget.R as WidgetR
import termdeposit.R
import app.resources5.ResourceIds
import app.ui.util.cardShadow
import app.ui.theme.MqTheme

@Composable
fun ReinvestmentOptionsScreen(
    viewModel: ReinvestmentOptionsViewModel,
    onBackClicked: (() -> Unit)? = null,
    onContinueClicked: (() -> Unit)? = null,
) {
    // System back is only intercepted when a back callback is supplied. It is sent through the
    // view model rather than to onBackClicked, so it comes back as an effect handled by the
    // collector below.
    BackHandler(enabled = onBackClicked != null) { viewModel.onBackClick() }

    val uiState = viewModel.state
    // Back and next also go to the view model here, not to the caller's callbacks. Those callbacks
    // are used only by the effect collector.
    ReinvestmentOptionsScreen(
        uiState = uiState,
        onBackClick = viewModel::onBackClick,
        onNextClick = viewModel::onContinueClick,
        onRollOverTermClick = viewModel::selectRolloverTerm,
        onPaymentFrequencyClick = viewModel::selectFrequency,
        onPaymentMethodClick = viewModel::selectPaymentMethod,
    )

    // Forwards one-off navigation effects to the caller; the collector clears each one after handling it.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) starts this collection once, when the screen enters composition.
        // The block is re-read whenever the effect it observes changes, and null values are
        // dropped before reaching the collector.
        snapshotFlow { viewModel.effect }
            .filterNotNull()
            .collect(ReinvestmentEventCollector(onBackClicked, onContinueClicked, viewModel))
    }
}

/**
 * Stateless overload: it takes a ready UiState and callbacks. The scaffold's primary button
 * supplies the String that onNextClick receives.
 */
@Composable
fun ReinvestmentOptionsScreen(
    uiState: ReinvestmentOptionsViewModel.UiState,
    onBackClick: (() -> Unit)? = null,
    onNextClick: ((String) -> Unit)? = null,
    onRollOverTermClick: (ReinvestmentUiOption) -> Unit,
    onPaymentFrequencyClick: (ReinvestmentUiOption) -> Unit,
    onPaymentMethodClick: (ReinvestmentUiOption) -> Unit,
) {
    // The linear progress indicator is shown while uiState.isComplete is false. The loading
    // overlay is always off on this screen.
    UpdateMaturityInstructionsScaffold(
        appBarTitle = stringResource(id = ResourceIds.reinvestment_options_title),
        screenTitle = stringResource(id = R.string.btn_next),
        horizontalLinearProgressIndicator = !uiState.isComplete,
        showLoading = false,
        onNavigationClick = onBackClick,
        primaryButtonOnClick = onNextClick
    ) {
        ReinvestmentOptionsContent(
            account = uiState.account,
            selectedRollOverTerm = uiState.selectedRollOverTerm,
            selectedFrequency = uiState.selectedFrequency,
            paymentMethodState = uiState.paymentMethodState,
            rolloverTermOptions = uiState.rolloverTermOptions,
            paymentFrequencyOptions = uiState.paymentFrequencyOptions,
            onRollOverTermClick = onRollOverTermClick,
            onPaymentFrequencyClick = onPaymentFrequencyClick,
            onPaymentMethodClick = onPaymentMethodClick
        )
    }
}

@Composable
fun ReinvestmentOptionsContent(
    account: TdMaturityAccountUiModel,
    selectedRollOverTerm: ReinvestmentUiOption? = null,
    selectedFrequency: ReinvestmentUiOption? = null,
    paymentMethodState: ReinvestmentOptionsViewModel.PaymentMethodState,
    rolloverTermOptions: ImmutableList<ReinvestmentUiOption>,
    paymentFrequencyOptions: ImmutableList<ReinvestmentUiOption>,
    currentMaturityInstructionAction: TdInstructionAction = TdInstructionAction.Cancel,
    onRollOverTermClick: (ReinvestmentUiOption) -> Unit,
    onPaymentFrequencyClick: (ReinvestmentUiOption) -> Unit,
    onPaymentMethodClick: (ReinvestmentUiOption) -> Unit,
) {

    // fillMaxSize comes before verticalScroll so the scroll container has a bounded height.
    // Content scrolls inside the horizontal padding.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = MqTheme.spacing.large)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(MqTheme.spacing.large)
    ) {
        // The tracker position and icon come from currentMaturityInstructionAction. The callers in
        // this file never pass it, so here it is always the Cancel default.
        ProgressTracker(
            Modifier
                .fillMaxWidth()
                .height(dimensionResource(id = WidgetR.dimen.progress_tracker_height)),
            3,
            currentMaturityInstructionAction.value,
            currentMaturityInstructionAction.icon
        )

        TdMaturityPrimaryHeadingText(
            text = stringResource(id = ResourceIds.reinvestment_options_heading)
        )

        // The account card fills the width so it lines up with the drop-down card below.
        TdMaturityAccountCard(
            modifier = Modifier.fillMaxWidth(),
            account = account
        )

        ReinvestmentOptionsDropDownGroup(
            selectedRollOverTerm = selectedRollOverTerm,
            selectedFrequency = selectedFrequency,
            paymentMethodState = paymentMethodState,
            rolloverTermOptions = rolloverTermOptions,
            paymentFrequencyOptions = paymentFrequencyOptions,
            onRollOverTermClick = onRollOverTermClick,
            onPaymentFrequencyClick = onPaymentFrequencyClick,
            onPaymentMethodClick = onPaymentMethodClick,
        )
    }
}

@Composable
fun ReinvestmentOptionsDropDownGroup(
    selectedRollOverTerm: ReinvestmentUiOption? = null,
    selectedFrequency: ReinvestmentUiOption? = null,
    paymentMethodState: ReinvestmentOptionsViewModel.PaymentMethodState,
    rolloverTermOptions: ImmutableList<ReinvestmentUiOption>,
    paymentFrequencyOptions: ImmutableList<ReinvestmentUiOption>,
    onRollOverTermClick: (ReinvestmentUiOption) -> Unit,
    onPaymentFrequencyClick: (ReinvestmentUiOption) -> Unit,
    onPaymentMethodClick: (ReinvestmentUiOption) -> Unit
) {
    // Holds which drop-down is open. NONE matches none of the three types, so every box starts
    // collapsed. Each box compares its own type against this one value, so opening one collapses
    // the others. The value is kept with remember and resets if the group leaves composition.
    var selectedOption by remember { mutableStateOf(UiOptionType.NONE) }
    Box(
        modifier = Modifier
            .cardShadow(MqTheme.elevation.small)
            .fillMaxWidth()
            .background(MqTheme.colors.surface, MqTheme.shapes.medium),
    ) {
        Column(
            modifier = Modifier.padding(
                start = MqTheme.spacing.medium,
                top = MqTheme.spacing.medium,
                end = MqTheme.spacing.medium,
                bottom = MqTheme.spacing.small
            ),
            verticalArrangement = Arrangement.spacedBy(MqTheme.spacing.large)
        ) {
            val rolloverTermLabel = stringResource(id = ResourceIds.rollover_term_title)
            reInvestmentOptionsDropDownBox(
                type = UiOptionType.ROLLOVER_TERM,
                selected = selectedRollOverTerm,
                label = rolloverTermLabel,
                options = rolloverTermOptions,
                expanded = selectedOption == UiOptionType.ROLLOVER_TERM,
                onDropDownClick = { selectedOption = it },
                onOptionClick = onRollOverTermClick
            )
            reInvestmentOptionsDropDownBox(
                type = UiOptionType.PAYMENT_FREQUENCY,
                selected = selectedFrequency,
                label = stringResource(id = ResourceIds.frequency_title),
                options = paymentFrequencyOptions,
                expanded = selectedOption == UiOptionType.PAYMENT_FREQUENCY,
                onDropDownClick = { selectedOption = it },
                onOptionClick = onPaymentFrequencyClick
            )
            // Payment method receives the shared open type itself rather than a Boolean, because
            // it may show a disclaimer instead of a drop-down and works out its expanded flag on
            // its own.
            PaymentMethodDropDown(
                paymentMethodState = paymentMethodState,
                type = selectedOption,
                onOptionClick = onPaymentMethodClick,
                onDropDownClick = { aType -> selectedOption = aType }
            )
        }
    }
}

@Composable
private fun PaymentMethodDropDown(
    paymentMethodState: ReinvestmentOptionsViewModel.PaymentMethodState,
    type: UiOptionType,
    onOptionClick: (ReinvestmentUiOption) -> Unit = {},
    onDropDownClick: (UiOptionType) -> Unit = {}
) {
    when {
        // When hasDisclaimer is true, an info disclaimer replaces the drop-down. If disclaimer is
        // also null, nothing is drawn for the payment method.
        paymentMethodState.hasDisclaimer -> paymentMethodState.disclaimer?.let {
            TermDepositDisclaimer(
                text = stringResource(id = it),
                type = DisclaimerType.INFO
            )
        }

        else -> reInvestmentOptionsDropDownBox(
            type = UiOptionType.PAYMENT_METHOD,
            selected = paymentMethodState.selected,
            label = stringResource(id = ResourceIds.payment_method_label),
            options = paymentMethodState.options,
            expanded = type == UiOptionType.PAYMENT_METHOD,
            onDropDownClick = onDropDownClick,
            onOptionClick = onOptionClick,
        )
    }
}
