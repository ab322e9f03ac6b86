package app.alerts.detail

import androidx.compose.runtime.Composable

/**
 * The app upgrade prompt as an alert shows it: a close button that dismisses it, the heading and
 * message, then the update button and the button that leaves the upgrade for later.
 */
@Composable
fun showAppUpgrade(
    onUpgradeClick: () -> Unit,
    onLaterClick: () -> Unit,
    onDismissClick: () -> Unit,
) {
    AppUpgradeContent(
        onUpdateClick = onUpgradeClick,
        onContinueClick = onLaterClick,
        onLoginClick = null,
        onDismissClick = onDismissClick,
    )
}
