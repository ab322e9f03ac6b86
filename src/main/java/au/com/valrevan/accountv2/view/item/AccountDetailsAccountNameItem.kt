/*
 * Renders the account name and account details as one Compose row: a label, the combined text and
 * a share icon that reports clicks to the adapter listener. The base item receives the same
 * name-plus-details string that is displayed, with a null name becoming an empty first line.
 */
package au.com.valrevan.accountv2.view.item

import accountdetails.AccountDetailsStrings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import material.IconComponent
import material.Text
import resources.DrawableIds
import theme.AppTheme

class AccountDetailsAccountNameItem(val accountName: String?,
                                    val accountDetails: String) : ComposeItem<String>("${accountName.orEmpty()}\n$accountDetails") {

    /**
     * Kept in a field so the click lambda reads the listener from the most recent bind at click
     * time, rather than one captured when the content was first set.
     */
    private var mItemAdapterListener: ItemAdapterListener? = null

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        mItemAdapterListener = itemAdapterListener
        holder.setMqContent {
            Row(modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier
                    .padding(AppTheme.space.medium())
                    .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    Text(text = stringResource(AccountDetailsStrings.accountNameLabel),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.label)
                    Text(modifier = Modifier.padding(top = AppTheme.space.small()),
                        text = "${accountName.orEmpty()}\n$accountDetails",
                        color = AppTheme.colors.textPrimary,
                        style = AppTheme.typography.body)
                }
                IconComponent(
                    painter = painterResource(DrawableIds.icShare),
                    contentDescription = "share",
                    tint = AppTheme.colors.iconPrimary,
                    modifier = Modifier
                        .padding(end = AppTheme.space.medium())
                        .clickable { mItemAdapterListener?.get()?.onClick(holder.adapterPosition) }
                )
            }
        }
    }
}
