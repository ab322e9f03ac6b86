package payto.ui

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

/** The chevron that a PayTo detail item shows at the end of its title row when it can be opened. */
@Composable
internal fun DetailItemIndicator(modifier: Modifier = Modifier) {
    Icon(
        imageVector = Icons.Filled.KeyboardArrowRight,
        contentDescription = null,
        modifier = modifier,
        tint = AppTheme.colors.textSecondary,
    )
}
