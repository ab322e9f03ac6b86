package app.ui.widget

import analytics2.Analytics
import analytics2.AnalyticsEvent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppTheme
import app.ui.util.cardShadow
import mqui.compose.ButtonVariant
import mqui.compose.MqButton

/**
 * The bar of actions pinned under a screen: a primary button ([primaryText]) and a secondary one
 * ([secondaryText]), side by side or, when [stacked], one above the other. Both follow [enabled].
 * With [analytics], a tap first tracks an event named by the button's text, with the
 * [screenName] and that button's event params, then calls the button's callback (a null callback
 * only tracks). [showBackground] draws the surface colour behind the bar and [showShadow] a card
 * shadow over what scrolls under it.
 */
@Composable
fun BottomActionBar(
    modifier: Modifier = Modifier,
    primaryText: String,
    secondaryText: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    analytics: Analytics? = null,
    showBackground: Boolean = true,
    showShadow: Boolean = false,
    screenName: String? = null,
    primaryEventParams: Map<String, Any>? = null,
    secondaryEventParams: Map<String, Any>? = null,
    stacked: Boolean = false,
) {
    val track: (String, Map<String, Any>?) -> Unit = { name, params ->
        analytics?.trackEvent(
            AnalyticsEvent(name) {
                params?.forEach { (key, value) -> addParameter(key, value) }
                addParameter("screen_name", screenName)
            }
        )
    }
    val primary: @Composable (Modifier) -> Unit = { buttonModifier ->
        MqButton(
            modifier = buttonModifier,
            label = primaryText,
            variant = ButtonVariant.PRIMARY,
            enabled = enabled,
            onClick = {
                track(primaryText, primaryEventParams)
                onPrimaryClick?.invoke()
            },
        )
    }
    val secondary: @Composable (Modifier) -> Unit = { buttonModifier ->
        if (!secondaryText.isNullOrEmpty()) {
            MqButton(
                modifier = buttonModifier,
                label = secondaryText,
                variant = ButtonVariant.SECONDARY,
                enabled = enabled,
                onClick = {
                    track(secondaryText, secondaryEventParams)
                    onSecondaryClick?.invoke()
                },
            )
        }
    }
    val barModifier = modifier
        .fillMaxWidth()
        .then(if (showShadow) Modifier.cardShadow(AppTheme.elevations.card) else Modifier)
        .background(if (showBackground) AppTheme.colors.surface else Color.Transparent)
        .padding(AppTheme.spacing.medium)
    if (stacked) {
        Column(modifier = barModifier, verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            primary(Modifier.fillMaxWidth())
            secondary(Modifier.fillMaxWidth())
        }
    } else {
        Row(modifier = barModifier, horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)) {
            secondary(Modifier.weight(1f))
            primary(Modifier.weight(1f))
        }
    }
}
