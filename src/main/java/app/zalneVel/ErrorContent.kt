/*
 * Two overloads draw the same full-screen error page. The first lays it out. The second maps the
 * ineligible screen's fields onto it, joining its body texts into one message and hiding the close
 * icon. The first stacks a toolbar row, an animation or icon image, the title, the message and an
 * optional description, then the footnote and buttons. Each button exists only when its text is
 * given, and its tap does nothing when its callback is null.
 */
package app.zalneVel

import analytics2.Analytics
import analytics2.trackScreenOnly
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import mqui.compose.ButtonVariant
import mqui.compose.MqButton

/**
 * The body of the new-to-bank error screens: an animation ([lottieRes]) or else an icon
 * ([iconRes]), the [title], [message], an optional [description] and [footnote], a primary button
 * ([primaryButtonText], [onPrimaryClick]) and an optional secondary one ([secondaryButtonText],
 * [onTertiaryClick]). With [showRightIcon] and an [onSecondaryClick], a close icon at the top right
 * calls [onSecondaryClick]. As an overlay the page is drawn on a dimmed background. With
 * [analytics] the screen is tracked under the title once it is shown.
 */
@Composable
fun ErrorContent(
    title: String,
    message: String,
    @RawRes lottieRes: Int? = null,
    @DrawableRes iconRes: Int,
    primaryButtonText: String? = null,
    secondaryButtonText: String? = null,
    analytics: Analytics? = null,
    showRightIcon: Boolean = true,
    isOverlay: Boolean = false,
    description: String? = null,
    footnote: String? = null,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onTertiaryClick: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    toolbarTitle: String? = null,
    onMessageClick: (() -> Unit)? = null,
) {
    // Tracking is keyed on the title, so recomposing with the same title does not track again,
    // while a new title is tracked once more.
    if (analytics != null) {
        DisposableEffect(title) {
            analytics.trackScreenOnly(title)
            onDispose { }
        }
    }
    // As an overlay the outer box is black at half opacity and the column transparent, so what
    // lies behind shows dimmed; otherwise both use the theme background.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(if (isOverlay) Color.Black.copy(alpha = 0.5f) else AppTheme.colors.background),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(if (isOverlay) Color.Transparent else AppTheme.colors.background)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(text = toolbarTitle.orEmpty(), modifier = Modifier.weight(1f), style = AppTheme.typography.body)
                // The close icon needs both the flag and a callback. It draws iconRes, the same
                // drawable the image below uses when no animation is given.
                if (showRightIcon && onSecondaryClick != null) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = "close",
                        modifier = Modifier
                            .size(24.dp)
                            .clickable { onSecondaryClick() },
                    )
                }
            }
            if (lottieRes != null) {
                // The composition loads asynchronously and is null until ready, so the animation
                // area is empty at first; once loaded it loops without end.
                val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
                LottieAnimation(
                    composition = composition,
                    iterations = LottieConstants.IterateForever,
                    modifier = Modifier.size(120.dp),
                )
            } else {
                Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(64.dp))
            }
            Text(text = title, style = AppTheme.typography.h2, textAlign = TextAlign.Center)
            Text(
                text = message,
                style = AppTheme.typography.body,
                textAlign = TextAlign.Center,
                modifier = if (onMessageClick != null) Modifier.clickable { onMessageClick() } else Modifier,
            )
            // isNullOrEmpty lets Kotlin smart-cast description to String inside the branch; an
            // empty text adds no child, so no extra 16dp gap appears.
            if (!description.isNullOrEmpty()) {
                Text(text = description, style = AppTheme.typography.body, textAlign = TextAlign.Center)
            }
            Spacer(modifier = Modifier.weight(1f))
            if (!footnote.isNullOrEmpty()) {
                Text(text = footnote, style = AppTheme.typography.bodySmall, textAlign = TextAlign.Center)
            }
            // Only the text decides whether the primary button is drawn; with a null
            // onPrimaryClick it is shown but its tap does nothing.
            if (primaryButtonText != null) {
                MqButton(text = primaryButtonText, variant = ButtonVariant.PRIMARY, onClick = { onPrimaryClick?.invoke() })
            }
            if (secondaryButtonText != null) {
                // The second button is wired to onTertiaryClick, not onSecondaryClick, which
                // belongs to the close icon.
                MqButton(text = secondaryButtonText, variant = ButtonVariant.SECONDARY, onClick = { onTertiaryClick?.invoke() })
            }
        }
    }
}

/**
 * The error body in the form the ineligible screen gives it: a toolbar title, a message title, a
 * body of one or more texts keyed by a link name (a tap on the body reports the first key to
 * [onLinkClick]), an icon, one button that calls [onRetry], and the support text as footnote.
 */
@Composable
fun ErrorContent(
    modifier: Modifier = Modifier,
    toolbarTitle: String,
    messageTitle: String,
    messageBody: Map<String, String>,
    @DrawableRes messageBodyIconId: Int,
    messageButtonText: String,
    analytics: Analytics? = null,
    supportText: String? = null,
    onRetry: (() -> Unit)? = null,
    onLinkClick: ((String) -> Unit)? = null,
) {
    // Only the first key is used, so with several entries every tap on the message reports that
    // one key; an empty map gives no key, and the message is then not clickable.
    val linkKey = messageBody.keys.firstOrNull()
    // Values are joined with newlines, e.g. "a" to "One" and "b" to "Two" give "One\nTwo" with
    // link key "a". No lottieRes or secondary text is passed, so the icon image shows with a
    // single button.
    ErrorContent(
        title = messageTitle,
        message = messageBody.values.joinToString("\n"),
        iconRes = messageBodyIconId,
        primaryButtonText = messageButtonText,
        analytics = analytics,
        showRightIcon = false,
        footnote = supportText,
        onPrimaryClick = onRetry,
        modifier = modifier,
        toolbarTitle = toolbarTitle,
        onMessageClick = if (linkKey != null && onLinkClick != null) ({ onLinkClick(linkKey) }) else null,
    )
}
