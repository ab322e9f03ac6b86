/*
 * Draws one selectable account card as a stateless composable. The caller owns both flags and the
 * click, and the card shows four text lines plus an optional red note.
 */
package screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.theme.MqTheme
import app.util3.CurrencyFormatter
import strings.StringIds

/**
 * One account the term deposit can be funded from: its name, account name, BSB and number and
 * balance. A selected account has a thicker border, and one whose balance doesn't cover the deposit
 * shows a warning in red.
 */
@Composable
fun accountItem(
    modifier: Modifier,
    nickName: String,
    accountName: String,
    bsbAccount: String?,
    balanceAmount: String,
    selected: Boolean,
    showWarning: Boolean,
    onClick: () -> Unit,
) {
    // clickable is chained after the caller's modifier, so any padding the caller adds sits
    // outside the tap area.
    Surface(
        modifier = modifier.clickable(onClick = onClick),
        border = BorderStroke(if (selected) 2.dp else 1.dp, if (selected) MqTheme.colors.link else Color.LightGray),
    ) {
        Column(modifier = Modifier.padding(MqTheme.space.medium)) {
            Text(text = nickName, color = MqTheme.colors.text, style = MqTheme.typography.bodyBold)
            Text(text = accountName, color = MqTheme.colors.text, style = MqTheme.typography.body)
            // A null bsbAccount becomes an empty string, so this row is still composed, only
            // blank.
            Text(text = bsbAccount.orEmpty(), color = MqTheme.colors.text, style = MqTheme.typography.body)
            // A null result from formatAmountText shows as a blank line; the raw balanceAmount is
            // never shown.
            Text(
                text = CurrencyFormatter.formatAmountText(balanceAmount).orEmpty(),
                color = MqTheme.colors.text,
                style = MqTheme.typography.body,
            )
            // The note needs both flags: selected=false with showWarning=true shows no note.
            if (selected && showWarning) {
                Text(
                    text = stringResource(id = StringIds.nominateAccountLowBalance),
                    color = Color(0xFFC62828),
                    style = MqTheme.typography.body,
                )
            }
        }
    }
}
