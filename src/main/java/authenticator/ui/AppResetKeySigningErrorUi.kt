/*
 * Draws a full-screen error for a failed app reset key signing, with one reset action. A Scaffold
 * pins a sticky reset button in its bottom bar. The body is a centred, scrolling column holding an
 * image, a title and a message, spaced 16dp apart. The button is tagged for analytics, and tapping
 * it only calls onClickReset.
 */
package authenticator.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecComposeContext
import app.analytics5.meltaTecModifier
import app.analytics5.Screen
import app.login.hardstop.BasePresenter3
import app.ui.theme.AppTheme
import designsystem.compose.stickyButton
import resources.FeatureStringIds

/**
 * The screen has no state of its own. Every text comes from string resources, and the only input
 * is the reset callback.
 */
@Composable
fun AppResetKeySigningErrorUi(
    onClickReset: () -> Unit
) {
    // Tags this composition as the m_app_reset screen for MeltaTec tracking.
    MeltaTecComposeContext(contextName = Screen.m_app_reset)

    // The button sits in bottomBar, so it stays fixed while the body scrolls. In the column,
    // contentPadding is applied before verticalScroll so content stays clear of the bar. The 44dp
    // top and screen padding come after the scroll, so they scroll with the content.
    Scaffold(
        bottomBar = {
            stickyButton(
                text = stringResource(id = BasePresenter3.appResetButtonLabel),
                onClick = onClickReset,
                modifier = Modifier.meltaTecModifier(BcCustomAttribute.bc_app_reset_button),
            )
        },
        backgroundColor = AppTheme.colors.screenBackground()
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(top = 44.dp)
                .padding(AppTheme.space.screenPadding()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the image as decorative, so accessibility services
            // skip it.
            Image(
                painter = painterResource(id = FeatureStringIds.appResetErrorImage),
                contentDescription = null
            )

            // The title uses the heading style and the primary text colour, above the message.
            Text(
                text = stringResource(id = BasePresenter3.appResetErrorTitle),
                style = AppTheme.typography.heading(),
                color = AppTheme.colors.textPrimary()
            )

            // The message uses the body style and the secondary text colour, so it reads below the
            // title.
            Text(
                text = stringResource(id = BasePresenter3.appResetErrorMessage),
                style = AppTheme.typography.body(),
                color = AppTheme.colors.textSecondary()
            )
        }
    }
}

/**
 * Previews the screen with a no-op reset callback.
 */
@Preview
@Composable
private fun AppResetKeySigningErrorUiPreview() {
    AppResetKeySigningErrorUi(onClickReset = {})
}
