/*
 * Renders the review-and-submit step for a term deposit maturity instruction. A view-model-bound
 * entry point reads the view model's UI state and passes it to a stateless screen. The stateless
 * screen switches on the page state to show one of three things: a polling loader, a full-screen
 * error message, or a scaffold holding the account card and the chosen instruction details. Button
 * presses go back to the view model. One-off actions the view model sets are observed through a
 * snapshot flow, turned into navigation callbacks, and then cleared.
 */
package app.injection2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import termdeposit.ui.TdPrimaryTextL
import au.com.valrevan.banking.termdeposit.instructions.maturity.submit.InstructionsSubmitUiState
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import au.com.valrevan.termdeposit.instruction.model.TdMaturityAccountUiModel
import au.com.valrevan.widget.R as WidgetR
import contactus.BasicFullScreenMessageUi
import app.brand.ProgressTracker
import app.resources5.ResourceIds
import mqui.compose.MqDivider
import app.ui.theme.AppTheme
import app.ui.util.cardShadow
import kotlinx.coroutines.flow.filterNotNull
import termdeposit.ui.MessageContent as ErrorResources
import termdeposit.ui.GenericErrorMessage
import termdeposit.ui.NominatedBankAccountUiState
import termdeposit.ui.ReinvestmentUiOption
import termdeposit.ui.TdInstructionAction
import termdeposit.ui.TdInstructionSubmitPollingLoading
import termdeposit.ui.TdInstructionsContainerRow
import termdeposit.ui.TdInstructionsSubmitCutOffBanner
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.TdReinvestmentInstruction
import termdeposit.ui.TdWithdrawFundsInstruction
import termdeposit.ui.UpdateMaturityInstructionsScaffold

/**
 * Stateless entry point. POLLING shows only the polling loader and ERROR shows the error page.
 * Every other page state, LOADED included, falls through to the loaded layout.
 */
@Composable
fun InstructionsSubmitScreen(
    uiState: InstructionsSubmitUiState,
    onGoBack: (() -> Unit)? = null,
    onSubmit: ((String) -> Unit)? = null,
    onErrorPrimary: (error: ErrorResources, text: String) -> Unit = { _, _ -> },
    onErrorSecondary: (error: ErrorResources, text: String) -> Unit = { _, _ -> },
) = when (uiState.pageState) {
    LoadState.POLLING -> TdInstructionSubmitPollingLoading()
    LoadState.ERROR -> {
        // A null error type falls back to the generic error, so the error page always has a title,
        // header and buttons to resolve.
        val errorType = uiState.errorType ?: GenericErrorMessage.GENERIC_ERROR
        // The child only reports the button label it resolved. These lambdas bind in the error
        // type so callers receive both the error and the label text.
        InstructionsSubmitError(
            errorType,
            onErrorPrimary = { text -> onErrorPrimary(errorType, text) },
            onErrorSecondary = { text -> onErrorSecondary(errorType, text) },
        )
    }

    else -> InstructionsSubmitLoaded(uiState, onGoBack, onSubmit)
}

/**
 * Stacks the account's display name, BSB and account text, and formatted maturity date as three
 * headings with small spacing between them.
 */
@Composable
fun InstructionsSubmitAccount(
    modifier: Modifier = Modifier,
    account: TdMaturityAccountUiModel,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.space.medium),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.small),
    ) {
        TdPrimaryHeadingL(text = account.displayName)
        TdPrimaryHeadingL(text = account.displayBsbAccountText)
        TdPrimaryHeadingL(
            text = account.maturityDate.formattedMaturityDate(),
        )
    }
}

/**
 * The default action is built from the selected option's step count. The progress tracker's
 * current unit and icon come from that action.
 */
@Composable
fun InstructionsSubmitContent(
    account: TdMaturityAccountUiModel,
    selectedOption: MaturityInstructionType,
    term: ReinvestmentUiOption,
    frequency: ReinvestmentUiOption,
    paymentOption: ReinvestmentUiOption,
    nominatedAccount: NominatedBankAccountUiState,
    showCutOff: Boolean = false,
    cutOffTime: String = "",
    action: TdInstructionAction = TdInstructionAction.Submit(selectedOption.numberOfSteps),
) {
    Column(
        modifier = Modifier
            .testTag("INSTRUCTIONS_SUBMIT_CONTENT")
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppTheme.space.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.space.large),
    ) {
        // The tracker's maximum is the number of steps for the selected option, so its length
        // changes with the chosen instruction type.
        ProgressTracker(
            modifier = Modifier
                .fillMaxWidth()
                .requiredHeight(dimensionResource(WidgetR.dimen.progress_tracker_height)),
            maxUnit = selectedOption.numberOfSteps,
            currentUnit = action.value,
            unitIcon = action.icon,
        )
        TdPrimaryTextL(stringResource(ResourceIds.maturity_details_header))
        // Both conditions must hold. A true flag with a blank cut-off time shows no banner.
        if (showCutOff && cutOffTime.isNotBlank()) {
            TdInstructionsSubmitCutOffBanner(cutOffTime)
        }
        // The card draws its shadow first and then fills the surface colour inside the medium
        // shape, so the account and instruction rows sit on one raised surface.
        Box(
            modifier = Modifier
                .cardShadow(AppTheme.shadows.card)
                .fillMaxWidth()
                .background(AppTheme.colors.surface, AppTheme.shapes.medium),
        ) {
            Column {
                InstructionsSubmitAccount(
                    modifier = Modifier
                        .padding(horizontal = AppTheme.space.medium)
                        .fillMaxWidth(),
                    account = account,
                )
                MqDivider()
                Spacer(Modifier.height(AppTheme.space.small))
                TdInstructionsContainerRow(
                    modifier = Modifier.padding(horizontal = AppTheme.space.medium),
                    primaryText = stringResource(ResourceIds.instruction_label),
                    secondaryText = stringResource(selectedOption.resId),
                )
                // Withdrawal-only shows just the nominated account. Every other option also shows
                // the reinvestment term, frequency and payment method labels.
                if (selectedOption == MaturityInstructionType.WITHDRAWAL_ONLY) {
                    TdWithdrawFundsInstruction(
                        modifier = Modifier.padding(horizontal = AppTheme.space.medium),
                        nominatedAccount = nominatedAccount,
                    )
                    Spacer(Modifier.height(AppTheme.space.medium))
                } else {
                    TdReinvestmentInstruction(
                        modifier = Modifier.padding(horizontal = AppTheme.space.medium),
                        termText = term.label,
                        frequencyText = frequency.label,
                        paymentMethodText = paymentOption.label,
                        nominatedAccount = nominatedAccount,
                    )
                    Spacer(Modifier.height(AppTheme.space.small))
                }
            }
        }
        Spacer(Modifier.height(AppTheme.space.large))
    }
}

/**
 * Builds the error page from string resource ids. The optional title, message and secondary button
 * resolve to an empty string when they are absent.
 */
@Composable
private fun InstructionsSubmitError(
    error: ErrorResources,
    onErrorPrimary: ((text: String) -> Unit)? = null,
    onErrorSecondary: ((text: String) -> Unit)? = null,
) {
    val primaryCta = stringResource(error.primaryCta.resId)
    // When the error has no secondary call to action, this label is empty and the secondary click
    // still passes the empty string.
    val secondaryCta = error.secondaryCta?.let { stringResource(it.resId) }.orEmpty()
    BasicFullScreenMessageUi(
        title = error.title?.let { stringResource(it) }.orEmpty(),
        showBackButton = false,
        iconResId = error.icon,
        header = stringResource(error.header),
        message = error.message?.let { stringResource(it) }.orEmpty(),
        primaryButtonLabel = primaryCta,
        secondaryButtonLabel = secondaryCta,
        onPrimaryButtonClick = { onErrorPrimary?.invoke(primaryCta) },
        onSecondaryButtonClick = { onErrorSecondary?.invoke(secondaryCta) },
    )
}

/**
 * Wraps the review content in the maturity-instructions scaffold. The submit button shows a
 * spinner while showSpinnerOnButton is set.
 */
@Composable
fun InstructionsSubmitLoaded(
    uiState: InstructionsSubmitUiState,
    onGoBack: (() -> Unit)? = null,
    onSubmit: ((String) -> Unit)? = null,
) {
    UpdateMaturityInstructionsScaffold(
        appBarTitle = stringResource(ResourceIds.review_submit_title),
        screenTitle = stringResource(termdeposit.R.string.btn_submit),
        showLoading = uiState.showSpinnerOnButton,
        horizontalLinearProgressIndicator = uiState.pageState != LoadState.LOADED,
        onNavigationClick = onGoBack,
        primaryButtonOnClick = onSubmit,
    ) {
        InstructionsSubmitContent(
            account = uiState.account,
            selectedOption = uiState.selectedInstruction,
            term = uiState.selectedRollOverTerm,
            frequency = uiState.selectedFrequency,
            paymentOption = uiState.selectedPaymentMethod,
            nominatedAccount = uiState.nominatedAccount,
            showCutOff = uiState.showSubmitCutoffBanner,
            cutOffTime = uiState.submitCutoffTime,
        )
    }
}

/**
 * Connects the stateless screen to the view model. Taps call the view model directly, and
 * navigation happens only through the actions it exposes.
 */
@Composable
internal fun InstructionsSubmitScreen(
    viewModel: InstructionsSubmitViewModel,
    onCloseAtHardStop: () -> Unit,
    onGoBack: () -> Unit,
    onSubmitSuccess: () -> Unit,
    onGoToAccounts: () -> Unit,
) {
    // System back is only handled once the review page has loaded
    BackHandler {
        // State is read when the key is pressed. Before loading finishes, the handler still
        // consumes the back press, so system back does nothing.
        if (viewModel.getUiState().pageState == LoadState.LOADED) {
            viewModel.onBackClicked()
        }
    }
    val uiState = viewModel.getUiState()
    InstructionsSubmitScreen(
        uiState = uiState,
        onGoBack = viewModel::onBackClicked,
        onSubmit = viewModel::onSubmitClicked,
        onErrorPrimary = viewModel::handleError,
        onErrorSecondary = viewModel::handleGenericError,
    )
    // Keyed on Unit, so one collector runs for as long as this screen stays in composition.
    // snapshotFlow skips repeated equal values. Because each handled action is cleared to null,
    // the same action type can be emitted and handled again later.
    LaunchedEffect(Unit) {
        snapshotFlow { viewModel.getAction() }
            .filterNotNull()
            .collect { action ->
                action.collectState(
                    onCloseAtHardStop = onCloseAtHardStop,
                    onGoBack = onGoBack,
                    onGoToAccounts = onGoToAccounts,
                    onSubmitSuccess = onSubmitSuccess,
                    viewModel = viewModel,
                )
            }
    }
}
