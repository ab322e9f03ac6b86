/*
 * Renders a term deposit change-term screen from a sealed UI state and sends user actions and
 * one-shot events back to a view model. The view-model overload reads uiState and wires each
 * callback to a view model method. Once per entry into composition, it starts the options fetch
 * and then collects selectedPageEvent through ChangeTermEventCollector. The stateless overload
 * picks one layout per state: loading, loading error, polling, submit error or the loaded form.
 * The loaded form stacks optional banners, a rate card and three reinvestment drop-downs in a
 * scrolling column.
 */
package au.com.valrevan.banking.termdeposit.instructions.grace.changeterm

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.resources5.ResourceIds
import theme.AppTheme
import termdeposit.R
import termdeposit.ui.DialogAction
import termdeposit.ui.HasExistingMaturityPeriodInstructionBanner
import termdeposit.ui.IndicativeInterestRateBanner
import termdeposit.ui.MessageContent
import termdeposit.ui.PaymentFrequencyUiState
import termdeposit.ui.PaymentMethodUiState
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.RolloverTermUiState
import termdeposit.ui.TdIndicativeInterestRateCard
import termdeposit.ui.TdInstructionErrorUi
import termdeposit.ui.TdInstructionGenericErrorUi
import termdeposit.ui.TdInstructionLoading
import termdeposit.ui.TdInstructionSubmitPollingLoading
import termdeposit.ui.UpdateMaturityInstructionsScaffold
import au.com.valrevan.banking.termdeposit.ui.reinvestmentOptionsDropDownGroup
import intents.showToast
import kotlinx.coroutines.flow.filterNotNull

@Composable
fun ChangeTermDetailsScreen(
    viewModel: ChangeTermDetailsViewModel,
    onBackClicked: (() -> Unit)? = null,
    onSubmitting: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    // System back is intercepted only when the caller passed onBackClicked. While enabled, a back
    // press in any state other than Loaded is consumed and does nothing, so back cannot leave the
    // screen mid-load or mid-poll.
    BackHandler(enabled = onBackClicked != null) {
        if (viewModel.uiState is ChangeTermDetailsUiState.Loaded) {
            viewModel.onBackClicked()
        }
    }
    val uiState = viewModel.uiState
    // Delegates rendering to the stateless overload below, so previews can drive that overload
    // with a plain state and no view model.
    ChangeTermDetailsScreen(
        uiState = uiState,
        onBackClicked = viewModel::onBackClicked,
        onSubmitClicked = viewModel::onSubmitClicked,
        onLoadingErrorPrimaryClicked = viewModel::onFetchError,
        onLoadingErrorSecondaryClicked = viewModel::onSubmitError,
        onSubmitErrorPrimaryClicked = viewModel::onSubmitFailed,
        onSubmitErrorSecondaryClicked = viewModel::onPollingFailed,
        onRollOverItemSelected = viewModel::onRollOverTermSelected,
        onPaymentFrequencyItemSelected = viewModel::onPaymentFrequencySelected,
        onPaymentMethodItemSelected = viewModel::onPaymentMethodSelected,
        onViewCurrentInterestRatesLinkClicked = viewModel::onViewCurrentInterestRatesClicked
    )
    val context = LocalContext.current
    // Keyed on Unit, this runs once while the screen stays composed. The context and the three
    // navigation lambdas are captured at that moment, so later changes to those parameters are not
    // seen by the collector. Both steps share one coroutine, so collection starts only after
    // fetchReinvestmentOptions returns.
    LaunchedEffect(Unit) {
        viewModel.fetchReinvestmentOptions()
        // snapshotFlow re-reads selectedPageEvent after each snapshot change and emits only when
        // the value differs from the last one. The null produced by clearEvent is filtered out
        // here. It also resets the comparison, so two identical events in a row are both
        // delivered. This only works if selectedPageEvent is backed by snapshot state.
        snapshotFlow { viewModel.selectedPageEvent }.filterNotNull().collect(
            ChangeTermEventCollector(
                context = context,
                onNavigateBack = onBackClicked,
                onSubmitting = onSubmitting,
                onError = onError,
                viewModel = viewModel
            )
        )
    }
}

/**
 * Reached from the ShowInterestRates event. It resolves the interestRatesMessage string with the
 * given context and shows it as a toast.
 */
internal fun showErrorMessage(context: Context) {
    val message = context.getString(ResourceIds.interestRatesMessage)
    showToast(context, message)
}

/**
 * Stateless body of the loaded form. The column fills the screen, scrolls vertically and spaces
 * its children by the theme item spacing. All callbacks are optional, and a null callback makes
 * its control do nothing.
 */
@Composable
fun ChangeTermDetailsContent(
    showExistingMaturityPeriodInstructionsBanner: Boolean = false,
    showIndicativeRateBanner: Boolean = false,
    interestRate: String,
    rolloverTermState: RolloverTermUiState,
    paymentFrequencyState: PaymentFrequencyUiState,
    paymentMethodState: PaymentMethodUiState,
    onRollOverTermSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentFrequencySelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentMethodSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onViewInterestRatesClicked: (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(state = rememberScrollState())
            .padding(AppTheme.space.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.itemSpacing),
        horizontalAlignment = Alignment.Start
    ) {
        // This banner is independent of the rate choice below, so both banners can appear
        // together.
        if (showExistingMaturityPeriodInstructionsBanner) HasExistingMaturityPeriodInstructionBanner()
        // The choice is exclusive. When showIndicativeRateBanner is true, the banner replaces the
        // rate card and interestRate is not shown. When it is false, the card shows interestRate
        // and its link uses the same onViewInterestRatesClicked callback.
        if (showIndicativeRateBanner) IndicativeInterestRateBanner(
            onClick = {
                onViewInterestRatesClicked?.invoke()
            }
        ) else TdIndicativeInterestRateCard(
            modifier = Modifier.fillMaxWidth(),
            interestRate = interestRate,
            onAboutOvernightRates = onViewInterestRatesClicked
        )
        // The nullable callbacks are wrapped in non-null lambdas, so the drop-downs always get a
        // handler, and a selection with no callback is simply dropped.
        reinvestmentOptionsDropDownGroup(
            rolloverTermState = rolloverTermState,
            onRollOverTermSelected = { onRollOverTermSelected?.invoke(it) },
            paymentFrequencyState = paymentFrequencyState,
            onPaymentFrequencySelected = { onPaymentFrequencySelected?.invoke(it) },
            paymentMethodState = paymentMethodState,
            onPaymentMethodSelected = { onPaymentMethodSelected?.invoke(it) }
        )
    }
}

/**
 * Maps the Loaded state onto the shared instruction scaffold. The progress indicator shows while
 * the form is invalid, and the spinner on the submit button follows showSpinnerOnButton.
 */
@Composable
fun ChangeTermDetailsLoadedScreen(
    uiState: ChangeTermDetailsUiState.Loaded,
    onBackClicked: (() -> Unit)? = null,
    onSubmitClicked: ((String) -> Unit)? = null,
    onRollOverTermSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentFrequencySelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentMethodSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onViewInterestRatesClicked: (() -> Unit)? = null
) {
    UpdateMaturityInstructionsScaffold(
        appBarTitle = stringResource(id = ResourceIds.changeTermTitle),
        screenTitle = stringResource(id = R.string.btn_submit),
        horizontalLinearProgressIndicator = !uiState.isValid,
        showLoading = uiState.showSpinnerOnButton,
        onNavigationClick = onBackClicked,
        primaryButtonOnClick = onSubmitClicked,
        content = {
            ChangeTermDetailsContent(
                showExistingMaturityPeriodInstructionsBanner = uiState.showExistingMaturityPeriodInstructionsBanner,
                showIndicativeRateBanner = uiState.showIndicativeRateBanner,
                interestRate = uiState.interestRate,
                rolloverTermState = uiState.rollOverTermState,
                paymentFrequencyState = uiState.paymentFrequencyState,
                paymentMethodState = uiState.paymentMethodState,
                onRollOverTermSelected = onRollOverTermSelected,
                onPaymentFrequencySelected = onPaymentFrequencySelected,
                onPaymentMethodSelected = onPaymentMethodSelected,
                onViewInterestRatesClicked = onViewInterestRatesClicked
            )
        }
    )
}

/**
 * Chooses exactly one layout per ChangeTermDetailsUiState subtype. The when is used as a
 * statement, so a new subtype without a branch renders nothing.
 */
@Composable
fun ChangeTermDetailsScreen(
    uiState: ChangeTermDetailsUiState,
    onBackClicked: () -> Unit = {},
    onSubmitClicked: (String) -> Unit = {},
    onLoadingErrorPrimaryClicked: ((String) -> Unit)? = null,
    onLoadingErrorSecondaryClicked: ((String) -> Unit)? = null,
    onSubmitErrorPrimaryClicked: ((String, MessageContent) -> Unit)? = null,
    onSubmitErrorSecondaryClicked: ((String, MessageContent) -> Unit)? = null,
    onRollOverItemSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentFrequencyItemSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onPaymentMethodItemSelected: ((ReinvestmentUiOption) -> Unit)? = null,
    onViewCurrentInterestRatesLinkClicked: (() -> Unit)? = null
) {
    // state is bound here so that each branch gets its smart-cast subtype and can read fields such
    // as errorType.
    when (val state = uiState) {
        is ChangeTermDetailsUiState.Loading -> TdInstructionLoading()
        is ChangeTermDetailsUiState.LoadingError -> TdInstructionGenericErrorUi(
            primaryLabel = stringResource(id = DialogAction.TRY_AGAIN.resId),
            secondaryButtonText = stringResource(id = DialogAction.GO_TO_ACCOUNTS.resId),
            primaryButtonOnClick = { onLoadingErrorPrimaryClicked?.invoke(it) },
            secondaryButtonOnClick = { onLoadingErrorSecondaryClicked?.invoke(it) }
        )

        is ChangeTermDetailsUiState.Polling -> TdInstructionSubmitPollingLoading()
        is ChangeTermDetailsUiState.SubmitError -> {
            // The error content drives every part of the layout. Its message and secondary CTA are
            // optional and become empty strings when null. The same content object is passed back
            // with either button's click, so the handler knows which error it acted on.
            val message = state.errorType
            TdInstructionErrorUi(
                iconId = message.icon,
                header = stringResource(id = message.header),
                errorBody = message.message?.let { stringResource(id = it) }.orEmpty(),
                primaryLabel = stringResource(id = message.primaryCta.resId),
                secondaryButtonText = message.secondaryCta?.let {
                    // stringResource may be called here because let runs inline inside this
                    // composable.
                    stringResource(id = it.resId)
                }.orEmpty(),
                primaryButtonOnClick = { onSubmitErrorPrimaryClicked?.invoke(it, message) },
                secondaryButtonOnClick = { onSubmitErrorSecondaryClicked?.invoke(it, message) }
            )
        }

        is ChangeTermDetailsUiState.Loaded -> ChangeTermDetailsLoadedScreen(
            uiState = state,
            onBackClicked = onBackClicked,
            onSubmitClicked = onSubmitClicked,
            onRollOverTermSelected = onRollOverItemSelected,
            onPaymentFrequencySelected = onPaymentFrequencyItemSelected,
            onPaymentMethodSelected = onPaymentMethodItemSelected,
            onViewInterestRatesClicked = onViewCurrentInterestRatesLinkClicked
        )
    }
}
