package accounts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.theme.AppTheme
import au.com.valrevan.repository.omnichannel.account.PriveTro
import mqui.compose.divider

/**
 * One account row of an accounts card: the account's name and number on the left, its balance on
 * the right, and a divider below unless [showDivider] is false. A tap hands the account on to
 * [onClick]. [accountNumber] tags the row, so each row of a card can be found by its position.
 */
@Composable
fun PriveTroItem(
    accountNumber: String,
    item: AccountItemData,
    showDivider: Boolean,
    onClick: (acc: PriveTro) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .testTag(accountNumber)
            .clickable { onClick(item.accountNode) },
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.accountName,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    style = AppTheme.typography.primaryText,
                    color = AppTheme.colors.textPrimary,
                )
                Text(
                    text = item.accountNumber,
                    style = AppTheme.typography.secondaryText,
                    color = AppTheme.colors.textSecondary,
                )
            }
            Text(
                text = item.balance,
                modifier = Modifier.padding(start = 12.dp),
                style = AppTheme.typography.primaryText,
                color = AppTheme.colors.textPrimary,
            )
        }
        if (showDivider) {
            divider(modifier = Modifier.padding(horizontal = 20.dp))
        }
    }
}
