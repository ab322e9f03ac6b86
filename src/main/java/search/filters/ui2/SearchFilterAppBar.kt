package search.filters.ui2

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import resources.R
import theme.AppTheme

/**
 * @param title app bar title
 * @param navigationIcon icon displayed at the start of the app bar
 * @param backgroundColor color used for app bar background
 * @param subtitle secondary text used as button. Will be drawn at the end of the app bar
 * @param subtitleEnabled represents whether [subtitle] clickable or not
 * @param customTitle customizable app bar title
 * @param onSubtitleClick handler for subtitle click event. Will work only if [subtitle] is not null
 * @param homeIconClick handler for clicking on navigation icon (back arrow)
 */
@Composable
fun SearchFilterAppBar(
    title: String,
    @DrawableRes navigationIcon: Int = R.drawable.ic_back,
    backgroundColor: Color = AppTheme.colors.appBarBackground,
    subtitle: String? = null,
    subtitleEnabled: Boolean = true,
    customTitle: (@Composable () -> Unit)? = null,
    onSubtitleClick: (() -> Unit)? = null,
    homeIconClick: () -> Unit,
) {
    // The status bar inset padding keeps the bar's content below the system status bar. Zero
    // elevation draws no shadow under the bar.
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        backgroundColor = backgroundColor,
        elevation = 0.dp,
    ) {
        IconButton(onClick = homeIconClick) {
            Icon(
                painter = painterResource(navigationIcon),
                contentDescription = "back",
                tint = AppTheme.colors.iconTint,
            )
        }
        // The weight gives the title only the width left after the navigation icon and the action
        // area. A long title is then ellipsized and cannot push the action off the bar.
        Box(
            modifier = Modifier.weight(1f, false)
        ) {
            if (customTitle != null) {
                customTitle()
            } else {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.colors.titleText,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.title,
                )
            }
        }
        Box(
            modifier = Modifier
                .defaultMinSize(minWidth = 48.dp, minHeight = 36.dp)
                .clickable {
                    // All three conditions must hold. Otherwise the tap is still taken by the box
                    // but does nothing.
                    if (subtitleEnabled && subtitle != null && onSubtitleClick != null) {
                        onSubtitleClick()
                    }
                },
            contentAlignment = Alignment.CenterEnd,
        ) {
            // Keeps the action area at least as wide as the navigation icon
            Spacer(modifier = Modifier.width(48.dp))
            // With no subtitle only the spacer is drawn. The action area still reserves at least
            // 48dp, so the title stays centered between the icon and this box.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(end = 16.dp),
                    color = if (subtitleEnabled) AppTheme.colors.actionEnabled else AppTheme.colors.actionDisabled,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.End,
                    maxLines = 1,
                    style = AppTheme.typography.label,
                )
            }
        }
    }
}
