/*
 * Wraps a terms entry made of an icon id and a title string id, creating and binding an
 * AccountClosureTermsViewHolder for it.
 */
package au.com.valrevan.creditcardaccountclosure.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.holder.AccountClosureTermsViewHolder
import java.io.Serializable

class AccountClosureTermsItem(
    data: TermsData
) : BaseItem<AccountClosureTermsItem.TermsData, AccountClosureTermsViewHolder>(data) {

    /**
     * TermsData is a data class, so its hash comes from iconId and title and equal entries get the
     * same id.
     */
    override fun getId(): Long
        = item.hashCode().toLong()

    override fun onBindViewHolder(
        holder: AccountClosureTermsViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): AccountClosureTermsViewHolder =
        AccountClosureTermsViewHolder(
            layoutInflater,
            parent
        )

    /**
     * Holds resource ids, not resolved text or images, so the values stay plain Ints and can be
     * serialized.
     */
    data class TermsData(
        val iconId: Int,
        val title: Int
    ) : Serializable
}
