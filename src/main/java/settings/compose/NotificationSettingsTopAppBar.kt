/*
 * Builds a flat top app bar with a centered single-line title, a back arrow and an optional
 * overflow-menu button. The back button calls onClickBack directly. The menu button calls
 * onMenuClick only when it is non-null. When showMenu is false, a 48dp spacer fills the actions
 * slot instead of the button.
 */
package settings.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import settings.compose.SettingsTypography.titleAccent

@Composable
internal fun NotificationSettingsTopAppBar(
    title: String,
    showMenu: Boolean = false,
    onMenuClick: (() -> Unit)? = null,
    onClickBack: () -> Unit,
) {
    // Giving the title fillMaxWidth together with TextAlign.Center centers it across the title
    // slot, and a long title is cut to one line with an ellipsis. Elevation 0dp removes the bar's
    // shadow against the background color.
    TopAppBar(
        title = {
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                fontSize = 18.sp,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleAccent,
            )
        },
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            IconButton(onClick = onClickBack) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                )
            }
        },
        actions = {
            if (showMenu) {
                // showMenu and onMenuClick are passed separately, so with showMenu true and
                // onMenuClick null this button shows but does nothing when tapped.
                IconButton(
                    onClick = { onMenuClick?.invoke() },
                    modifier = Modifier.testTag("NOTIFICATION_SETTINGS_MENU_SHOW"),
                ) {
                    Icon(
                        imageVector = Icons.Filled.MoreVert,
                        contentDescription = null,
                    )
                }
            } else {
                // 48dp is the default Material IconButton size, so the spacer keeps the actions
                // slot the same width whether or not the menu button is shown.
                Spacer(modifier = Modifier.width(48.dp))
            }
        },
        backgroundColor = AppTheme.colors.background,
        elevation = 0.dp,
    )
}
