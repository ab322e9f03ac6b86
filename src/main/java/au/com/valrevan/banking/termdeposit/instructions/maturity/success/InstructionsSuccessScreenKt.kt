/*
 * Renders the confirmation screen shown after maturity instructions are submitted, and picks one
 * of two layouts from the subtype of InstructionsSuccessUiState. The view-model overload passes
 * its uiState and trackEvent into the stateless overload, which dispatches to the detailed account
 * card or to a full-screen message. A LaunchedEffect collects the view model's event through
 * snapshotFlow. A Clicked event calls onDone, and each non-null event is cleared after it is
 * handled.
 */
package au.com.valrevan.banking.termdeposit.instructions.maturity.success

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.injection2.InstructionsSubmitAccount
import au.com.valrevan.termdeposit.instruction.model.MaturityInstructionType
import contactus.BasicFullScreenMessageUi
import mqui.compose.MqDivider2
import kotlinx.coroutines.flow.filterNotNull
import app.ui.util.cardShadow
import termdeposit.ui.TdInstructionsContainerRow
import termdeposit.ui.TdInstructionsSubmitCutOffBanner
import termdeposit.ui.TdPrimaryHeadingL
import termdeposit.ui.TdReinvestmentInstruction
import termdeposit.ui.TdSecondaryTextM
import termdeposit.ui.TdWithdrawFundsInstruction
import termdeposit.ui.UpdateMaturityInstructionsScaffold
import app.ui.theme.MqTheme

@Composable
private fun RequestedDateInfoText(
  modifier: Modifier = Modifier,
  showCutOff: Boolean,
  time: String,
  date: String
) {
  // With the cut-off flag set, only the date fills the cut-off string. Otherwise both time and
  // date fill the plain message, in that argument order.
  val text = when {
    showCutOff -> stringResource(R.string.instruction_success_message_info_cut_off, date)
    else -> stringResource(R.string.instruction_success_message_info, time, date)
  }
  TdSecondaryTextM(text = text, modifier = modifier)
}

@Composable
fun InstructionsSuccessAccountUplifted(
  uiState: InstructionsSuccessUiState.AccountUplifted,
  primaryLabel: String,
  onPrimaryClick: (String) -> Unit,
) {
  UpdateMaturityInstructionsScaffold(
    screenTitle = primaryLabel,
    primaryButtonOnClick = onPrimaryClick
  ) {
    val space = MqTheme.space
    Column(
      modifier = Modifier
        .testTag("INSTRUCTIONS_SUCCESS_CONTENT")
        .fillMaxSize()
        .verticalScroll(rememberScrollState())
        .padding(start = space.large, top = space.large, end = space.large)
    ) {
      Image(
        painter = painterResource(id = R.drawable.success_illustration),
        contentDescription = null
      )
      Spacer(modifier = Modifier.height(space.large))
      TdPrimaryHeadingL(modifier = Modifier, text = stringResource(R.string.instruction_success_title))
      Spacer(modifier = Modifier.height(space.large))
      // The banner needs both the flag and a cut-off time with non-whitespace text. A blank time
      // hides the banner even when the flag is true, while the info text below still picks its
      // string from the flag alone.
      if (uiState.showSubmitCutoffBanner && uiState.submitCutOffTime.isNotBlank()) {
        TdInstructionsSubmitCutOffBanner(uiState.submitCutOffTime)
        Spacer(modifier = Modifier.height(space.large))
      }
      Box(
        modifier = Modifier
          .cardShadow(MqTheme.elevation.card)
          .fillMaxWidth()
          .background(MqTheme.colors.background, MqTheme.shapes.card)
      ) {
        Column {
          // The time parameter receives the account's maturity display date and the date parameter
          // receives the requested date-time, so the string placeholders are filled with those
          // values.
          RequestedDateInfoText(
            showCutOff = uiState.showSubmitCutoffBanner,
            time = uiState.account.maturityDate.displayDate,
            date = uiState.requestedDateTime,
            modifier = Modifier.padding(space.medium)
          )
          MqDivider2()
          Spacer(modifier = Modifier.height(space.extraLarge))
          InstructionsSubmitAccount(
            account = uiState.account,
            modifier = Modifier
              .padding(horizontal = space.medium)
              .fillMaxWidth()
          )
          // The secondary text comes from the selected instruction's own string resource id, so it
          // follows whichever type was chosen.
          TdInstructionsContainerRow(
            primaryText = stringResource(R.string.manage_maturity_instructions),
            secondaryText = stringResource(uiState.selectedInstruction.resId),
            modifier = Modifier.padding(horizontal = space.medium)
          )
          // WITHDRAWAL_ONLY shows only the nominated account. Every other instruction type shows
          // the rollover term, frequency and payment method labels alongside the nominated
          // account, followed by a larger spacer.
          when (uiState.selectedInstruction) {
            MaturityInstructionType.WITHDRAWAL_ONLY -> {
              TdWithdrawFundsInstruction(
                nominatedAccount = uiState.nominatedAccountState,
                modifier = Modifier.padding(horizontal = space.medium)
              )
              Spacer(modifier = Modifier.height(space.medium))
            }

            else -> {
              TdReinvestmentInstruction(
                termText = uiState.selectedRollOverTerm.label,
                frequencyText = uiState.selectedFrequency.label,
                paymentMethodText = uiState.selectedPaymentMethod.label,
                nominatedAccount = uiState.nominatedAccountState,
                modifier = Modifier.padding(horizontal = space.medium)
              )
              Spacer(modifier = Modifier.height(space.extraLarge))
            }
          }
        }
      }
      Spacer(modifier = Modifier.height(space.large))
    }
  }
}

@Composable
private fun Orchestrator(
  orchestrator: InstructionsSuccessUiState.Orchestrator,
  primaryLabel: String,
  onPrimaryClick: (String) -> Unit,
) {
  // The title is empty and the back button is hidden. The button callback passes primaryLabel
  // back, which matches the String-taking click signature used by the scaffold layout.
  BasicFullScreenMessageUi(
    title = "",
    showBackButton = false,
    iconResId = R.drawable.success_illustration,
    header = stringResource(R.string.instruction_success_title),
    message = stringResource(R.string.orchestrator_success_body, orchestrator.maturityDate),
    primaryButtonLabel = primaryLabel,
    onPrimaryButtonClick = {
      onPrimaryClick(primaryLabel)
    },
  )
}

@Composable
fun InstructionsSuccessScreen(viewModel: InstructionsSuccessViewModel, onDone: () -> Unit) {
  // Back navigation is swallowed on this screen
  BackHandler {}
  // Button clicks go to the view model's trackEvent with the label. Navigation happens only when
  // the collector below sees a Clicked event.
  InstructionsSuccessScreen(viewModel.uiState, stringResource(R.string.finish), viewModel::trackEvent)
  // Keying on Unit starts the collector once when the screen enters composition, so recomposition
  // does not restart it.
  LaunchedEffect(key1 = Unit) {
    // snapshotFlow emits when the observed event value changes, and null values are dropped before
    // the when block runs.
    snapshotFlow { viewModel.event }
      .filterNotNull()
      .collect { event ->
        when (event) {
          is InstructionsSuccessViewModel.InstructionsSuccessEvent.Clicked -> {
            // onDone runs before the event is cleared, so the navigation callback fires for the
            // Clicked event it received.
            onDone()
            viewModel.clearEvent()
          }

          else -> {
            // Other event types are not acted on here, but they are still cleared so a stale value
            // does not linger.
            viewModel.clearEvent()
          }
        }
      }
  }
}

@Composable
fun InstructionsSuccessScreen(
  uiState: InstructionsSuccessUiState,
  primaryLabel: String,
  onPrimaryClick: (String) -> Unit,
) {
  // The state subtype alone decides the layout, and both branches receive the same label and click
  // callback.
  when (uiState) {
    is InstructionsSuccessUiState.AccountUplifted -> InstructionsSuccessAccountUplifted(
      uiState,
      primaryLabel,
      onPrimaryClick,
    )

    is InstructionsSuccessUiState.Orchestrator -> Orchestrator(
      uiState,
      primaryLabel,
      onPrimaryClick,
    )
  }
}
