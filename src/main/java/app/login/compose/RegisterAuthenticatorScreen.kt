/*
 * Keeps no state of its own except the column's scroll position. Every tap goes straight to the
 * caller's lambdas, and the caller decides the title, the primary label and whether the secondary
 * button shows. The heading, the message and the secondary label come from string resources.
 */
package app.login.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics5.BcCustomAttribute
import app.analytics5.meltaTecModifier
import app.ui.theme.MqTheme
import mqui.compose.stickyButton

/**
 * Screen that asks the customer to register the authenticator on this device: a top bar titled
 * [topBarTitle] with a back button, the explanation, and a bottom bar with the primary button and,
 * when [showSecondaryButton] holds, a secondary one. The primary button is tagged with
 * [bcCustomAttributes] for MeltaTec.
 */
@Composable
fun RegisterAuthenticatorScreen(
    topBarTitle: String,
    showSecondaryButton: Boolean,
    primaryButtonText: String,
    onBackPressedClicked: () -> Unit,
    onPrimaryButtonClicked: () -> Unit,
    onSecondaryButtonClicked: () -> Unit,
    bcCustomAttributes: BcCustomAttribute,
) {
    // The Scaffold and its bar both use the theme background, so the bar blends with the content.
    // The content padding the Scaffold passes in is applied before verticalScroll, which keeps the
    // scrolling area clear of both bars. The large inner padding comes after it and scrolls with
    // the text, and the column spaces its children 16 dp apart.
    Scaffold(
        backgroundColor = MqTheme.colors.background,
        topBar = {
            TopAppBar(
                title = { Text(text = topBarTitle) },
                navigationIcon = {
                    IconButton(onClick = onBackPressedClicked, content = ComposableSingletons.backButtonLambda)
                },
                backgroundColor = MqTheme.colors.background,
            )
        },
        bottomBar = {
            stickyButton(
                modifier = Modifier.meltaTecModifier(bcCustomAttributes),
                primaryLabel = primaryButtonText,
                primaryButtonOnClick = onPrimaryButtonClicked,
                secondaryLabel = stringResource(au.com.valrevan.R.string.register_authenticator_secondary_button),
                isSecondaryVisible = showSecondaryButton,
                secondaryButtonOnClick = onSecondaryButtonClicked,
            )
        },
    ) { contentPadding ->
        Column(
            modifier = Modifier
                .padding(contentPadding)
                .verticalScroll(rememberScrollState())
                .padding(all = MqTheme.space.large),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Text(
                text = stringResource(au.com.valrevan.R.string.register_authenticator_title),
                color = MqTheme.colors.textPrimary,
                style = MqTheme.typography.bodyLarge,
            )
            // When the message is longer than the space between the bars, the column's vertical
            // scroll lets it be read in full.
            Text(
                text = stringResource(au.com.valrevan.R.string.register_authenticator_message),
                color = MqTheme.colors.textSecondary,
                style = MqTheme.typography.bodyMedium,
            )
        }
    }
}
