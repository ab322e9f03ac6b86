/*
 * Shows the who-is-applying step: three full-width pill buttons for the applicant options, then an
 * optional alert whose type, title and message come from the UI state. The button that matches
 * uiState.applying gets MONO emphasis and the others get SECONDARY, so the current choice is shown
 * only through emphasis. Clicks go out through two nullable callbacks that default to null, so a
 * caller can leave them out, and clicks then do nothing.
 */
package screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import theme.MqAppTheme
import app.ui.theme.MqTheme
import au.com.valrevan.banking.termdeposit.viewmodel.WhoIsApplyingViewModel
import au.com.valrevan.repository.termdeposit.model.WhoIsApplyingOptions
import drawables.DrawableIds
import mqui.compose.ButtonSize
import mqui.compose.ButtonEmphasis
import mqui.compose.MqButtonPill
import mqui.compose.ButtonWidth
import mqui.unapproved.compose.MqAlert
import strings.StringIds

@Composable
fun WhoIsApplyingFragmentContent(
    modifier: Modifier,
    uiState: WhoIsApplyingViewModel.WhoIsApplyingUIState,
    onSelectText: ((String) -> Unit)? = null,
    onSelectOption: ((WhoIsApplyingOptions) -> Unit)? = null
) {
    MqAppTheme {
        Column(
            modifier = modifier
                .padding(horizontal = MqTheme.space.large),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // All three buttons follow the same pattern and differ only in their text and option.
            // If applying matches none of them, all three show as SECONDARY.
            MqButtonPill(
                modifier = Modifier.padding(top = MqTheme.space.large),
                buttonWidth = ButtonWidth.FULL,
                size = ButtonSize.L,
                text = stringResource(id = StringIds.whoIsApplyingJustMe),
                emphasis = if (uiState.applying == WhoIsApplyingOptions.JUST_ME)
                    ButtonEmphasis.MONO
                else
                    ButtonEmphasis.SECONDARY,
                onClick = { onSelectOption?.invoke(WhoIsApplyingOptions.JUST_ME) }
            )
            MqButtonPill(
                modifier = Modifier.padding(top = MqTheme.space.large),
                buttonWidth = ButtonWidth.FULL,
                size = ButtonSize.L,
                text = stringResource(id = StringIds.whoIsApplyingWithSomeoneElse),
                emphasis = if (uiState.applying == WhoIsApplyingOptions.WITH_SOMEONE_ELSE)
                    ButtonEmphasis.MONO
                else
                    ButtonEmphasis.SECONDARY,
                onClick = { onSelectOption?.invoke(WhoIsApplyingOptions.WITH_SOMEONE_ELSE) }
            )
            MqButtonPill(
                modifier = Modifier.padding(top = MqTheme.space.large),
                buttonWidth = ButtonWidth.FULL,
                size = ButtonSize.L,
                text = stringResource(id = StringIds.whoIsApplyingCompanyTrust),
                emphasis = if (uiState.applying == WhoIsApplyingOptions.COMPANY_TRUST)
                    ButtonEmphasis.MONO
                else
                    ButtonEmphasis.SECONDARY,
                onClick = { onSelectOption?.invoke(WhoIsApplyingOptions.COMPANY_TRUST) }
            )
            // The alert appears only when showAlert is true, so showAlertLearnMoreButton has no
            // effect on its own. Both branches read the same title and message resource ids from
            // state.
            if (uiState.showAlert) {
                if (uiState.showAlertLearnMoreButton) {
                    // The link is resolved here rather than inside the button action because
                    // stringResource is composable and cannot be called from the click lambda.
                    // This resolved string is what onSelectText receives.
                    val learnMoreLink = stringResource(id = StringIds.whoIsApplyingLearnMoreLink)
                    MqAlert(
                        modifier = Modifier.padding(top = MqTheme.space.large),
                        alertType = uiState.alertType,
                        title = stringResource(id = uiState.alertTitleResId),
                        message = stringResource(id = uiState.alertMessageResId),
                        firstButtonText = stringResource(id = StringIds.learnMore),
                        firstButtonEnabled = true,
                        firstButtonIcon = DrawableIds.learnMoreIcon,
                        firstButtonAction = { onSelectText?.invoke(learnMoreLink) }
                    )
                } else {
                    // This is the same alert without the learn-more button, so onSelectText is
                    // never called from this branch.
                    MqAlert(
                        modifier = Modifier.padding(top = MqTheme.space.large),
                        alertType = uiState.alertType,
                        title = stringResource(id = uiState.alertTitleResId),
                        message = stringResource(id = uiState.alertMessageResId),
                    )
                }
            }
        }
    }
}
