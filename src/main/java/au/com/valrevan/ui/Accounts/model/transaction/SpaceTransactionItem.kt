package au.com.valrevan.ui.Accounts.model.transaction

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.Accounts.view.adapter.holder.SpaceTransactionViewHolder

/**
 * A blank gap between groups of rows in an account's list. The [tag] tells gaps apart (one per
 * additional card holder, say), so each keeps its own id.
 */
class SpaceTransactionItem(tag: String = "") : BaseItem<String, SpaceTransactionViewHolder>(tag) {

    override fun getId(): Long = (this::class.java.simpleName + item).hashCode().toLong()

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SpaceTransactionViewHolder =
        SpaceTransactionViewHolder(layoutInflater, parent)

    /** The gap shows no content: its layout's height is all it is. */
    override fun onBindViewHolder(holder: SpaceTransactionViewHolder, itemAdapterListener: ItemAdapterListener) = Unit
}
