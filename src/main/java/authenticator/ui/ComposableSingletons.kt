/*
 * Holds a composable lambda that draws the error content for a deregistered profile. The content
 * is a scrollable column with an illustration, a title and a message. A second, private lambda
 * renders DeregisteredProfileErrorUi and gives it two click functions, both with empty bodies.
 */
package authenticator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.login.hardstop.LoginStrings
import app.ui.theme.AppTheme
import icons.IconResources

object ComposableSingletons {

    val contentLambda: @Composable (PaddingValues) -> Unit = { paddingValues -> ProfileErrorContent(paddingValues) }

    private val actionsLambda: @Composable () -> Unit = { ProfileErrorActions() }
}


@androidx.compose.runtime.Composable
private fun ProfileErrorContent(
    paddingValues: PaddingValues
) {
    // The given padding wraps the scroll container, so the content scrolls inside it. The theme's
    // regular space is added after the scroll, so that padding scrolls along with the content.
    Column(
        modifier = Modifier.padding(paddingValues)
            .verticalScroll(rememberScrollState())
            .padding(AppTheme.space.regular),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null contentDescription marks the illustration as decorative for accessibility
        // services.
        Image(
            painter = painterResource(IconResources.errorIllustration),
            contentDescription = null
        )
        Text(
            modifier = Modifier.padding(top = AppTheme.space.regular),
            text = stringResource(LoginStrings.deregisteredProfileTitle),
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.headline
        )
        // A fixed 8 dp gap sits above the message, while the title gets the theme's regular
        // spacing.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = stringResource(LoginStrings.deregisteredProfileMessage),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
    }
}

@androidx.compose.runtime.Composable
private fun ProfileErrorActions() {
    // Passes onPrimaryClick and then onSecondaryClick as function references, in that order.
    DeregisteredProfileErrorUi(::onPrimaryClick,::onSecondaryClick)
}

private fun onPrimaryClick() {
}

private fun onSecondaryClick() {
}
