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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.theme.AppTheme
import au.com.valrevan.R
import icons.IconResources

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
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(AppTheme.space.contentPadding)
    ) {
        IconButton(onClick = onDismissClick, modifier = Modifier.align(Alignment.End)) {
            Icon(
                painter = painterResource(IconResources.ic_close),
                contentDescription = "close",
                tint = AppTheme.colors.iconTint()
            )
        }
        Text(
            text = stringResource(R.string.app_upgrade_title),
            style = AppTheme.typography.headingLarge,
            color = AppTheme.colors.textPrimary
        )
        Text(
            text = stringResource(R.string.app_upgrade_message),
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary
        )
        Spacer(modifier = Modifier.weight(1f))
        Button(onClick = onUpgradeClick, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.app_upgrade_update))
        }
        OutlinedButton(
            onClick = onLaterClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.space.itemSpacing)
        ) {
            Text(text = stringResource(R.string.app_upgrade_continue))
        }
    }
}
