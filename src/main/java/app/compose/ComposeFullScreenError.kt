/*
 * Builds a full-screen error layout from caller-supplied text, icons and callbacks. A top bar can
 * hold a navigation icon, a centred title and a text action. Below it, a scrolling body shows an
 * illustration, a title, an optional message and optional extra content. Sticky buttons sit at the
 * bottom. Each optional piece appears only when its text or callback is given, and the button
 * variant decides which bottom slot shows the secondary text.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import designsystem.compose.AppButton
import mqui.compose.ButtonVariant
import app.ui.components.StickyButtons
import mqui.compose.WidthMode
import app.ui.theme.AppTheme
import app.ui.icons.R as IconsR
import app.ui.illustrations.R as IllustrationsR

/**
 * Only errorTitle, actionButtonText and onClickActionButton are required. Every other part of the
 * layout can be left out by passing null or keeping its default.
 */
@Composable
public fun FullScreenError(
    modifier: Modifier = Modifier,
    navigationTitle: String? = null,
    @DrawableRes iconResId: Int = IllustrationsR.drawable.ic_error,
    @DrawableRes navigationIconResId: Int = IconsR.drawable.ic_close,
    iconContentDescription: String? = "close",
    backgroundColor: Color = AppTheme.colors.backgroundPrimary,
    topBarBackgroundColor: (() -> Color)? = null,
    errorTitle: String,
    errorMessage: String? = null,
    actionButtonText: String,
    topBarActionText: String? = null,
    onClickNavigation: (() -> Unit)? = null,
    onClickTopBarAction: (() -> Unit)? = null,
    onClickActionButton: () -> Unit,
    buttonVariant: ButtonVariant = ButtonVariant.TEXT,
    secondaryButtonText: String? = null,
    onClickSecondaryAction: (() -> Unit)? = null,
    showScrim: Boolean = true,
    content: (@Composable ColumnScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor)
            // Consumes taps so they don't reach whatever is drawn underneath.
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {},
    ) {
        // The bar itself is transparent with no elevation, and its colour is drawn behind it
        // instead. Because of this, the fill also covers the status bar padding. The colour lambda
        // is called inside the draw block and falls back to backgroundColor when it is null.
        TopAppBar(
            modifier = Modifier
                .drawBehind { drawRect(topBarBackgroundColor?.invoke() ?: backgroundColor) }
                .statusBarsPadding(),
            backgroundColor = Color.Transparent,
            elevation = 0.dp,
        ) {
            if (onClickNavigation != null) {
                // The icon button is shown only when a navigation callback exists. Its 48dp size
                // matches the 48dp spacer added further down.
                IconButton(
                    onClick = onClickNavigation,
                    modifier = Modifier.statusBarsPadding().padding(start = 8.dp).size(48.dp),
                ) {
                    Icon(
                        painter = painterResource(navigationIconResId),
                        contentDescription = iconContentDescription,
                        tint = AppTheme.colors.iconPrimary
                    )
                }
            }

            if (navigationTitle != null) {
                // With weight 1f, the title takes all the width left between the navigation button
                // and the spacer or action, so the centred text lands in the middle of that gap.
                Text(
                    text = navigationTitle,
                    modifier = Modifier.weight(1f),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.subheading
                )
            }

            // Balances the navigation button so the title stays centred.
            if (onClickNavigation != null && topBarActionText.isNullOrEmpty()) {
                Spacer(Modifier.width(48.dp))
            }

            if (!topBarActionText.isNullOrEmpty()) {
                // If there is no title to take the spare width, a weighted spacer pushes the
                // action to the end of the bar.
                if (navigationTitle == null) {
                    Spacer(Modifier.weight(1f))
                }
                // If onClickTopBarAction is null, the button is still drawn but does nothing when
                // tapped.
                AppButton(
                    modifier = Modifier.padding(end = AppTheme.spacing.medium),
                    widthMode = WidthMode.FLUID,
                    text = topBarActionText,
                    variant = ButtonVariant.TEXT,
                    onClick = { onClickTopBarAction?.invoke() }
                )
            }
        }

        // Weight 1f gives this column the height between the top bar and the sticky buttons. Its
        // content scrolls when it is taller than that space.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
        ) {
            // The illustration is decorative, so it has no content description.
            Image(
                painter = painterResource(iconResId),
                contentDescription = null,
                modifier = Modifier.padding(start = 24.dp, top = 24.dp)
            )

            Text(
                text = errorTitle,
                modifier = Modifier.padding(top = 21.dp).padding(horizontal = 24.dp),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.heading
            )

            if (errorMessage != null) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(top = 20.dp).padding(horizontal = 24.dp),
                    color = AppTheme.colors.textSecondary,
                    style = AppTheme.typography.body
                )
            }

            // Extra content is added after the message inside the same scrolling column, so it
            // scrolls together with the title and message.
            content?.invoke(this)
        }

        // The secondary text goes to exactly one slot, chosen by buttonVariant. For example, the
        // default TEXT with secondaryButtonText "Retry" shows the tertiary button and hides the
        // secondary one; SECONDARY does the reverse. Any other variant, or null or empty text,
        // shows neither. A null onClickSecondaryAction becomes an empty handler.
        StickyButtons(
            showScrim = showScrim,
            primaryButtonText = actionButtonText,
            onClickPrimaryButton = onClickActionButton,
            secondaryButtonText = secondaryButtonText,
            isSecondaryButtonVisible = !secondaryButtonText.isNullOrEmpty() && buttonVariant == ButtonVariant.SECONDARY,
            onClickSecondaryButton = onClickSecondaryAction ?: {},
            tertiaryButtonText = secondaryButtonText,
            isTertiaryButtonVisible = !secondaryButtonText.isNullOrEmpty() && buttonVariant == ButtonVariant.TEXT,
            onClickTertiaryButton = onClickSecondaryAction ?: {}
        )
    }
}
