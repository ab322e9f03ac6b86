/*
 * Shows a full-screen error through ErrorContent, taking its default title, message, button text
 * and animation from resources. It logs a screen view when both analytics and a screen name are
 * given, and sends the system back press to the primary action.
 */
package app.zalneVel

import analytics2.Analytics
import analytics2.trackScreenOnly
import androidx.activity.compose.BackHandler
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.res.stringResource
import app.res.ids2.IconIds
import app.resources.view.IconResources
import app.text.StringKeys

@Composable
fun GenericErrorScreen(title: String = stringResource(StringKeys.genericErrorTitle), message: String = stringResource(StringKeys.genericErrorMessage), @DrawableRes imageRes: Int? = null, @RawRes lottieRes: Int? = IconIds.LOADING_ERROR_ALARMCLOCK, primaryButtonText: String? = stringResource(StringKeys.genericErrorButton), secondaryButtonText: String? = null, analytics: Analytics?= null, subtitle: String? = null, footnote: String? = null, showRightIcon: Boolean = true, isOverlay: Boolean = false, onPrimaryClick: (() -> Unit)? = null,  onSecondaryClick: (() -> Unit)? = null, onDismiss: (() -> Unit)? = null, screenName: String? = null, ) {
    // The screen is tracked under its caller's screen name when one is given.
    if (analytics != null && screenName != null) {
        // Keyed on screenName, so the view is logged again only when the name changes, not on each
        // recomposition; nothing needs releasing, so onDispose is empty.
        DisposableEffect(screenName) {
            analytics.trackScreenOnly(screenName)
            onDispose { }
        }
    }
    // Back press runs the primary action
    BackHandler { onPrimaryClick?.invoke() }
    // Slots shift here: onDismiss fills ErrorContent's secondary click, onSecondaryClick its
    // tertiary click, and subtitle its description, while a null imageRes falls back to
    // IconResources.errorIcon.
    ErrorContent(title = title, message = message, lottieRes = lottieRes, iconRes = imageRes ?: IconResources.errorIcon, primaryButtonText = primaryButtonText, secondaryButtonText = secondaryButtonText, analytics = analytics, showRightIcon = showRightIcon, isOverlay = isOverlay, description = subtitle, footnote = footnote, onPrimaryClick = onPrimaryClick, onSecondaryClick = onDismiss, onTertiaryClick = onSecondaryClick)
}
