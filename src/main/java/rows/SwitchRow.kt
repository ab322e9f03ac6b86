package rows

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.theme.AppTheme

/**
 * A row of one text with a switch at its end: [switchContent] draws the switch, so its state stays
 * with the caller.
 */
@Composable
fun SwitchRow(
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
    mainText: String,
    switchContent: @Composable () -> Unit,
) {
    Row(modifier = modifier.padding(contentPadding), verticalAlignment = Alignment.CenterVertically) {
        Text(text = mainText, modifier = Modifier.weight(1f), color = AppTheme.colors.bodyText)
        switchContent()
    }
}
