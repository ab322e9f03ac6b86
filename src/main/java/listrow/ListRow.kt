/*
 * Stacks a padded row over an optional divider inside one full-width column painted in
 * backgroundColor. Every part but the text is off by default, so a call with text alone draws a
 * single line of body text.
 */
package listrow

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * One list row: an optional start icon, the text with an optional message under it, an optional
 * badge and end chevron, and an optional divider below. descriptionText is what a screen reader
 * announces for the whole row.
 */
@Composable
fun row(
    modifier: Modifier = Modifier,
    text: String,
    descriptionText: String = text,
    backgroundColor: androidx.compose.ui.graphics.Color = AppTheme.colors.background,
    showEndChevron: Boolean = false,
    message: String? = null,
    showStartIcon: Boolean = false,
    iconId: Int = 0,
    iconContentDescription: String = "",
    showDivider: Boolean = false,
    badgeContent: @Composable () -> Unit = {},
) {
    // Merging descendants makes the row one accessibility node, read as descriptionText, which
    // defaults to text.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .semantics(mergeDescendants = true) { contentDescription = descriptionText }
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both the flag and a non-zero iconId are needed; 0 stands for no icon, so
            // showStartIcon with the default iconId draws neither icon nor spacer.
            if (showStartIcon && iconId != 0) {
                Image(
                    painter = painterResource(iconId),
                    contentDescription = iconContentDescription,
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.width(16.dp))
            }
            // The text column takes the width left after icon, badge and chevron, which pushes the
            // badge and chevron to the end.
            Column(modifier = Modifier.weight(1f)) {
                Text(text = text, color = AppTheme.colors.textPrimary, style = AppTheme.typography.body)
                // A null message adds nothing, so the row keeps its single-line height.
                if (message != null) {
                    Text(text = message, color = AppTheme.colors.textSecondary, style = AppTheme.typography.label)
                }
            }
            // The default badge is empty and draws nothing.
            badgeContent()
            if (showEndChevron) {
                Spacer(modifier = Modifier.width(8.dp))
                Text(text = "\u203A", color = AppTheme.colors.textSecondary, style = AppTheme.typography.body)
            }
        }
        // The divider sits outside the padded row, so it spans the full width under it.
        if (showDivider) {
            HorizontalDivider(color = AppTheme.colors.divider)
        }
    }
}
