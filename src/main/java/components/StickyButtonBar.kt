/*
 * Builds a bottom button bar as a column of up to three MqButtons on the theme surface, held above
 * the navigation bar. Each button appears only when its label is neither null nor empty, so a
 * caller hides a button by passing null or empty text. Shown buttons keep the order primary,
 * secondary, text. tagged adds the MeltaTec modifier only to buttons that have an attribute.
 */
package components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.analytics.meltaTecModifier
import app.analytics5.BcCustomAttribute
import app.ui.theme.MqTheme
import mqui.compose.ButtonVariant
import mqui.compose.MqButton
import mqui.compose.PrimaryButtonHierarchy

/**
 * The bar of up to three buttons pinned to the bottom of a screen: a primary button in [primaryStyle],
 * an outlined secondary button and a text button, each shown only when its label is non-empty and
 * each tagged for MeltaTec with its attribute when one is given.
 */
@Composable
fun stickyButton(
    primaryLabel: String?,
    primaryStyle: ButtonStyle,
    primaryEnabled: Boolean,
    primaryButtonAction: () -> Unit,
    primaryAttribute: BcCustomAttribute?,
    secondaryLabel: String?,
    secondaryEnabled: Boolean,
    secondaryButtonAction: () -> Unit,
    secondaryAttribute: BcCustomAttribute?,
    tertiaryLabel: String?,
    tertiaryButtonAction: () -> Unit,
    tertiaryAttribute: BcCustomAttribute?,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. background comes before navigationBarsPadding, so the surface
    // colour reaches under the navigation bar while the buttons and their 16.dp padding sit above
    // it.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(MqTheme.colors.surface)
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only MONO maps to the mono variant; any other style value gives PRIMARY.
        if (!primaryLabel.isNullOrEmpty()) {
            MqButton(
                modifier = Modifier.tagged(primaryAttribute),
                label = primaryLabel,
                variant = if (primaryStyle == PrimaryButtonHierarchy.MONO) ButtonVariant.MONO else ButtonVariant.PRIMARY,
                enabled = primaryEnabled,
                onClick = primaryButtonAction,
            )
        }
        // The secondary button always uses the outlined SECONDARY variant, and its enabled flag is
        // set apart from the primary's.
        if (!secondaryLabel.isNullOrEmpty()) {
            MqButton(
                modifier = Modifier.tagged(secondaryAttribute),
                label = secondaryLabel,
                variant = ButtonVariant.SECONDARY,
                enabled = secondaryEnabled,
                onClick = secondaryButtonAction,
            )
        }
        // No enabled flag is passed, so the text button takes MqButton's default state.
        if (!tertiaryLabel.isNullOrEmpty()) {
            MqButton(
                modifier = Modifier.tagged(tertiaryAttribute),
                label = tertiaryLabel,
                variant = ButtonVariant.TEXT,
                onClick = tertiaryButtonAction,
            )
        }
    }
}

/**
 * A null attribute passes the modifier through unchanged. Otherwise the result is whatever
 * meltaTecModifier(attribute) builds.
 */
private fun Modifier.tagged(attribute: BcCustomAttribute?): Modifier =
    if (attribute != null) meltaTecModifier(attribute) else this
