package app.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * A text link that runs [onClick] when tapped: [text] in the theme's link colour and style, with a
 * small padding inside the tap target. [modifier] places it (callers align it to the card's end).
 */
@Composable
fun ActionLink(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
) {
    Text(
        text = text,
        modifier = modifier
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        color = if (enabled) AppTheme.colors.link else AppTheme.colors.textSecondary,
        style = AppTheme.typography.link,
    )
}
