/*
 * Draws the rate review authentication screen from a RateReviewAuthenticateUiState. Error
 * short-circuits to a full-screen generic error that receives the back, try-again and accounts
 * callbacks. Any other state builds a Scaffold with an app bar, a bottom submit/cancel bar and a
 * body chosen by state. Loading shows a full-screen loader and hides the bottom buttons, so submit
 * and cancel are only offered with Content. Callbacks are passed straight through, and the only
 * state held here is the remembered scroll position.
 */
package homeloan.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import mqui.compose.stickyButton as StickyButton
import icons.IconResources

@Composable
fun RateReviewAuthenticateUi(
  uiState: RateReviewAuthenticateUiState,
  onClickBack: () -> Unit,
  onClickCancel: () -> Unit,
  onClickSubmit: () -> Unit,
  onClickTryAgain: () -> Unit,
  onClickAccounts: () -> Unit,
) {
  // Error is checked before the Scaffold is built, so the error screen replaces the app bar and
  // bottom buttons as well as the body.
  if (uiState is RateReviewAuthenticateUiState.Error) {
    HomeLoanFullScreenGenericError(
      onClickTryAgain = onClickTryAgain,
      onClickAccounts = onClickAccounts,
      onClickBack = onClickBack,
    )
  } else {
    Scaffold(
      topBar = { topBarContent(onClickBack) },
      bottomBar = { bodyContent(uiState, onClickSubmit, onClickCancel) },
      backgroundColor = AppTheme.colors.background,
      content = { contentPadding -> stateContent(uiState, contentPadding) },
    )
  }
}

@Composable
private fun topBarContent(onClickBack: () -> Unit) {
  HomeLoanAppBar(
    title = stringResource(StringRes.rateReviewAuthenticateTitle),
    onBackClick = onClickBack,
  )
}

@Composable
private fun bodyContent(
  uiState: RateReviewAuthenticateUiState,
  onClickSubmit: () -> Unit,
  onClickCancel: () -> Unit,
) {
  // In practice the buttons appear only for Content: Loading is excluded here, and Error never
  // reaches this function because RateReviewAuthenticateUi renders the error screen instead.
  if (uiState != RateReviewAuthenticateUiState.Loading) {
    StickyButton(
      primaryLabel = stringResource(StringRes.submitButton),
      primaryButtonOnClick = onClickSubmit,
      secondaryLabel = stringResource(StringRes.cancelButton),
      secondaryButtonOnClick = onClickCancel,
    )
  }
}

@Composable
private fun stateContent(
  uiState: RateReviewAuthenticateUiState,
  contentPadding: PaddingValues,
) {
  when (uiState) {
    is RateReviewAuthenticateUiState.Content -> {
      Column(
        modifier = Modifier
          .padding(contentPadding)
          .verticalScroll(rememberScrollState())
          .padding(vertical = 32.dp),
      ) {
        // Only the icon and the two texts get the 24dp horizontal inset. The illustration below
        // sits outside this inner column, so it can reach the end edge.
        Column(
          modifier = Modifier.padding(horizontal = 24.dp),
        ) {
          Image(
            painter = painterResource(IconResources.authenticateIcon),
            contentDescription = null,
          )

          Text(
            text = stringResource(StringRes.authenticateHeading),
            modifier = Modifier.padding(top = 24.dp),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.headline,
          )

          Text(
            text = stringResource(StringRes.authenticateDescription),
            modifier = Modifier.padding(top = 16.dp),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body,
          )
        }

        Image(
          painter = painterResource(IconResources.authenticateIllustration),
          contentDescription = null,
          modifier = Modifier
            .padding(top = 97.dp)
            .align(Alignment.End)
            .offset(x = 66.dp)
            .size(width = 188.dp, height = 256.dp),
        )
      }
    }

    RateReviewAuthenticateUiState.Loading -> HomeLoanFullScreenLoading(
      modifier = E.P0_2.b(Modifier.padding(contentPadding)),
    )

    // The error screen replaces the whole scaffold, so nothing is drawn here
    RateReviewAuthenticateUiState.Error -> {}
  }
}
