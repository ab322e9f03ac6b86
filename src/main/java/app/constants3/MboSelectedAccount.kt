/*
 * Shows a selected account as a full-width, rounded, slightly elevated card holding a tinted icon
 * and the account name prefixed with "From".
 */
package app.constants3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.constants3.PayeeListItem.AccountItemData
import app.ui.theme.MqTheme

@Composable
fun MboSelectedAccount(modifier: Modifier = Modifier, accountItemData: AccountItemData) {
    // fillMaxWidth is chained onto the caller's modifier, so the card spans its parent whatever
    // else the caller passes.
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(6.dp),
        color = MqTheme.colors.surface,
        elevation = 2.dp,
    ) {
        Row(
            modifier = Modifier.padding(MqTheme.space.medium),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null contentDescription makes accessibility services skip the icon, and the tint
            // recolours it with the theme's primary colour.
            Image(
                painter = painterResource(accountItemData.accountItemLabelRes()),
                contentDescription = null,
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(MqTheme.colors.primary),
            )
            // An account named Savings shows as "From Savings", set 12 dp away from the icon.
            AccountName(
                accountName = "From ${accountItemData.accountName}", modifier = Modifier.padding(start = 12.dp)
            )

        }
    }
}
