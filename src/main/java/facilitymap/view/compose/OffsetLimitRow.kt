package facilitymap.view.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import facilitymap.R

/**
 * The offset limit row of the offset home loan tile: the icon and [label], as the tile's other
 * detail rows draw them, then the limit, the part of it used and what remains, each that is known.
 */
@Composable
fun OffsetLimitRow(label: String, iconRes: Int, amount: String?, used: String?, remaining: String?) {
    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Image(painter = painterResource(iconRes), contentDescription = null, colorFilter = ColorFilter.tint(MqTheme.colors.text))
        Column(modifier = Modifier.fillMaxWidth().padding(start = 8.dp)) {
            Text(text = label, color = MqTheme.colors.text, style = MqTheme.typography.body)
            listOf(
                R.string.offset_limit_amount to amount,
                R.string.offset_limit_used to used,
                R.string.offset_limit_remaining to remaining
            ).forEach { (format, value) ->
                if (value != null) {
                    Text(
                        text = stringResource(format, value),
                        color = MqTheme.colors.textSecondary,
                        style = MqTheme.typography.caption
                    )
                }
            }
        }
    }
}
