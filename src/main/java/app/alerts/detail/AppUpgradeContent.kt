/*
 * Draws the upgrade prompt as one column that fills the screen. The two nullable callbacks decide
 * whether the close button and the login link exist at all, rather than disabling them. A weighted
 * spacer pushes the three buttons to the foot of the screen, under the heading and message.
 * showAppUpgrade passes no login callback, so the prompt shown from an alert has no login link.
 */
package app.alerts.detail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import au.com.valrevan.R
import icons.IconResources

/**
 * The app upgrade prompt: a heading and message, then the update button, the button that carries
 * on without updating, and a link to log in to online banking instead. With [onDismissClick], a
 * close button above the heading dismisses it; without [onLoginClick] there is no login link.
 */
@Composable
fun AppUpgradeContent(
    onUpdateClick: () -> Unit,
    onContinueClick: () -> Unit,
    onLoginClick: (() -> Unit)?,
    onDismissClick: (() -> Unit)? = null,
) {
    // The column must fill the screen's height so that the weighted spacer has space left to take
    // and the buttons land at the bottom.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.space.contentPadding)
    ) {
        // With no dismiss callback, no close button is drawn, so the heading becomes the first
        // item at the top of the column.
        if (onDismissClick != null) {
            // Alignment.End places the close button at the column's end edge, away from the
            // heading's start.
            IconButton(onClick = onDismissClick, modifier = Modifier.align(Alignment.End)) {
                Icon(
                    painter = painterResource(IconResources.ic_close),
                    contentDescription = "close",
                    tint = AppTheme.colors.iconTint()
                )
            }
        }
        Text(
            text = stringResource(R.string.app_upgrade_title),
            style = AppTheme.typography.headingLarge,
            color = AppTheme.colors.textPrimary
        )
        // The top padding uses the same item spacing as the two buttons below, so the gaps match.
        Text(
            text = stringResource(R.string.app_upgrade_message),
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary
        )
        // Weight 1f gives this spacer all the height the other children leave unused, which keeps
        // the buttons at the foot of the column whatever the message length.
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = onUpdateClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.app_upgrade_update))
        }
        // The continue button is outlined and the login link is a text button, so the update
        // button is the only filled one.
        OutlinedButton(
            onClick = onContinueClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.space.itemSpacing)
        ) {
            Text(text = stringResource(R.string.app_upgrade_continue))
        }
        // The login link exists only when the caller supplies its callback; showAppUpgrade passes
        // null here.
        if (onLoginClick != null) {
            TextButton(
                onClick = onLoginClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = AppTheme.space.itemSpacing)
            ) {
                Text(text = stringResource(R.string.app_upgrade_login))
            }
        }
    }
}
