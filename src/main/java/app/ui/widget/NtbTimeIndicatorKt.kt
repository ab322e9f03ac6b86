/*
 * Draws a compact pill-shaped chip that puts an icon and a one-line label side by side on the
 * theme's surface color, with theme spacing around and between them.
 */
package app.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.res.ids2.IconIds
import app.ui.theme.AppTheme

@Composable fun NtbTimeIndicator(label: String, modifier: Modifier = Modifier, icon: Int = IconIds.timeIndicator) {
    // The background comes before the padding, so the rounded 20.dp surface also covers the padded
    // area, and wrapContentSize keeps the chip only as large as its icon and label.
    Row(
        modifier = modifier.background(color = AppTheme.colors.surface, shape = RoundedCornerShape (20.dp)
        ).wrapContentSize().padding(horizontal = AppTheme.space.medium, vertical = AppTheme.space.small),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // A null contentDescription leaves the label as the only thing accessibility services
        // read, and the tint recolors whatever drawable is passed in.
        Icon(
            painter = painterResource(icon),
            modifier = Modifier.size(AppTheme.space.large),
            tint = AppTheme.colors.iconTint,
            contentDescription = null,
        )
        // Long labels are cut to one line ending in an ellipsis instead of making the chip taller.
        Text(
            text = label,
            modifier = Modifier.padding(start = AppTheme.space.medium),
            style = AppTheme.typography.caption,
            color = AppTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
