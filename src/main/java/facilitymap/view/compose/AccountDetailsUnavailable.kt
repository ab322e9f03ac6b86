package facilitymap.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.R

/**
 * The notice an offset account's tile shows when its balance or its BSB and account number could
 * not be read: an information icon and a line saying the details are unavailable.
 */
@Composable
fun AccountDetailsUnavailable() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Image(
            painter = painterResource(R.drawable.ic_account_details_unavailable),
            contentDescription = null,
            colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary),
        )
        Text(
            modifier = Modifier.padding(start = 8.dp),
            text = stringResource(R.string.offset_account_details_unavailable),
            color = AppTheme.colors.textSecondary,
            style = AppTheme.typography.secondaryText,
        )
    }
}
