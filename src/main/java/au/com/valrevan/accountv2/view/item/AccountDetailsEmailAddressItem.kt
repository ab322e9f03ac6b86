/*
 * Shows an account's email address as a Compose row in a recycler list, with a title and the email
 * text on the left and an edit icon on the right. Binding stores the adapter listener and then
 * sets the row's content. Tapping the icon later reports the holder's position through that stored
 * listener.
 */
package au.com.valrevan.accountv2.view.item

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import au.com.valrevan.account.model.DisplayEmail
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import theme.AppTheme
import uiresources.Drawables
import uiresources.Strings

/**
 * The wrapped item is the email string, or an empty string when the email is null, so the row then
 * shows a blank value under the title.
 */
class AccountDetailsEmailAddressItem(
    val displayEmail: DisplayEmail,
    val isLiveChatSupported
        : Boolean
) : ComposeItem<String>(displayEmail.email ?: "") {
    /**
     * Set on each bind and read only when the icon is tapped. It stays null before the first bind,
     * and a tap then does nothing.
     */
    private var mItemAdapterListener: ItemAdapterListener? = null

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        mItemAdapterListener = itemAdapterListener
        // Alias used inside the content lambda so that item.item reads the wrapped email string.
        val item = this
        holder.setMqContent {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                // Weight 1 gives the text column all the width the icon does not use, which keeps
                // the icon pinned at the row's end.
                Column(modifier = Modifier.padding(AppTheme.dimens.itemPadding).weight(1f)) {
                    Text(
                        text = stringResource(Strings.emailAddressTitle),
                        color = AppTheme.colors.titleTextColor,
                        style = AppTheme.typography.titleStyle
                    )
                    Text(
                        text = item.item,
                        modifier = Modifier.padding(top = AppTheme.dimens.textSpacing),
                        color = AppTheme.colors.bodyTextColor,
                        style = AppTheme.typography.bodyStyle
                    )
                }
                Icon(
                    painter = painterResource(Drawables.icEdit),
                    contentDescription = "edit",
                    modifier = Modifier
                        .padding(end = AppTheme.dimens.itemPadding)
                        .clickable {
                            // The position is read at tap time, not bind time, so it reflects
                            // where the holder sits when clicked. The ?. chain turns a missing
                            // listener, or a null result from get, into a no-op.
                            mItemAdapterListener?.get()?.onClick(holder.adapterPosition)
                        },
                    tint = AppTheme.colors.iconColor
                )
            }
        }
    }
}
