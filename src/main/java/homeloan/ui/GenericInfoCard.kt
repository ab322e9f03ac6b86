package homeloan.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme

/**
 * A plain information block for the home loan screens: [titleText] as a heading and, under it, the
 * text [bodyText] gives, read when the card composes (callers pass a string resource lookup).
 */
@Composable
fun GenericInfoCard(
    modifier: Modifier = Modifier,
    titleText: String,
    bodyText: @Composable () -> String,
) {
    Column(modifier = modifier.fillMaxWidth().padding(24.dp)) {
        Text(
            text = titleText,
            color = AppTheme.colors.textPrimary,
            style = AppTheme.typography.headline
        )
        Text(
            text = bodyText(),
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.body
        )
    }
}
