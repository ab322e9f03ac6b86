/*
 * Wraps a UserAccount as a list item. It creates UserAccountViewHolder rows, binds each row by
 * passing itself and the adapter listener to setContent, and takes its id from the account.
 */
package au.com.valrevan.useraccount.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.useraccount.model.UserAccount
import au.com.valrevan.useraccount.view.holder.UserAccountViewHolder

class UserAccountItem constructor(userAccount: UserAccount) : BaseItem<UserAccount, UserAccountViewHolder>(userAccount) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
            UserAccountViewHolder(layoutInflater, parent)

    override fun getId(): Long {
        // The account id is converted with toLong(), so an id of 42 yields 42L.
        return item.id.toLong()
    }

    override fun onBindViewHolder(holder: UserAccountViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
