/*
 * Shows a card-activated confirmation: the shared activation app bar on top, a two-button footer,
 * and a success image, title and message in the body. The screen holds no state of its own. Both
 * footer actions go back to the caller through onSetPin and onSkipForNow, and each button passes
 * its own AccountsUiState tag to ButtonFooter.
 */
package app.cvv

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.analytics5.BcCustomAttribute as AccountsUiState
import app.buttons.ButtonFooter
import app.ids2.DrawableIds
import app.ids2.StringIds
import app.ui.theme.MqTheme

/**
 * modifier is applied only to the body Box, not to the Scaffold, so a caller's modifiers change
 * the body and leave both bars alone. Title and body text come from string resources, but the app
 * bar title is a constant from ActivateCardScreensStrings.
 */
@Composable
fun ActiveCardSuccessScreen(
    modifier: Modifier = Modifier,
    onSetPin: () -> Unit,
    onSkipForNow: () -> Unit,
) {
    // No onBackClick is passed to the app bar, so it shows no back icon. In the body, background
    // is applied before padding(it), so the theme background fills the whole Box while the column
    // is inset by the Scaffold's bar padding.
    Scaffold(
        topBar = {
            ActivateCardAppBar(
                title = ActivateCardScreensStrings.ACTIVE_CARD_TOP_APP_BAR_TITLE,
            )
        },
        bottomBar = {
            ButtonFooter(
                text = stringResource(StringIds.setPinButton),
                onPrimaryButtonClick = onSetPin,
                primaryCBCTag = AccountsUiState.bc_set_pin_button,
                secondaryButtonText = stringResource(StringIds.skipForNowButton),
                onSecondaryButtonClick = onSkipForNow,
                secondaryCBCTag = AccountsUiState.bc_skip_set_pin_button,
            )
        },
        content = {
            Box(
                modifier =
                modifier
                    .fillMaxSize()
                    .background(MqTheme.colors.background)
                    .padding(it),
                content = {
                    Column(
                        modifier = Modifier.padding(
                            vertical = MqTheme.space.large,
                            horizontal = MqTheme.space.large,
                        ),
                        content = {
                            Image(
                                painter = painterResource(DrawableIds.success),
                                contentDescription = "Success",
                            )
                            Text(
                                text = stringResource(StringIds.cardActivatedTitle),
                                style = MqTheme.typography.headline,
                                color = MqTheme.colors.textPrimary,
                                modifier = Modifier.padding(top = MqTheme.space.large),
                            )
                            Text(
                                text = stringResource(StringIds.cardActivatedMessage),
                                style = MqTheme.typography.body,
                                color = MqTheme.colors.textSecondary,
                                modifier = Modifier.padding(top = MqTheme.space.medium),
                            )
                        },
                    )
                },
            )
        },
    )
}
