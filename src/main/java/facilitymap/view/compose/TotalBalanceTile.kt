/*
 * Renders a single row with a localized total-balance label at the start and a caller-supplied
 * amount at the end. The amount string is shown as given, with no formatting here. Padding comes
 * from theme spacing, and both texts share the body style and textPrimary colour.
 */
package facilitymap.view.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import facilityresources.R
import theme.AppTheme

@Composable
fun TotalBalanceTile(formattedTotalBalance: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(
            start = AppTheme.space.horizontal,
            end = AppTheme.space.horizontal,
            top = AppTheme.space.top,
            bottom = AppTheme.space.bottom,
        )
    ) {
        // With weight(1f), the label takes all the width the amount leaves free, which pushes the
        // amount against the end edge.
        Text(
            text = stringResource(R.string.total_balance),
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.weight(1f),
        )
        // wrapContentWidth sizes the amount to its text. TextAlign.End only has a visible effect
        // if the text wraps onto more than one line.
        Text(
            text = formattedTotalBalance,
            style = AppTheme.typography.body,
            color = AppTheme.colors.textPrimary,
            modifier = Modifier.wrapContentWidth(),
            textAlign = TextAlign.End,
        )
    }
}
