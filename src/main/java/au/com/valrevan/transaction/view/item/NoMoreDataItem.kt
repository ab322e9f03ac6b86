/*
 * A row marking the end of the list; like the loading row, it uses a constant id and binds without
 * the adapter listener.
 */
package au.com.valrevan.transaction.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.transaction.view.holder.NoMoreDataViewHolder

/**
 * Transaction list No More Data item.
 */
class NoMoreDataItem(message: String) :
    BaseItem<String, NoMoreDataViewHolder>(message) {

    /**
     * All instances share this id whatever message they hold.
     */
    override fun getId(): Long = ID

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): NoMoreDataViewHolder = NoMoreDataViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: NoMoreDataViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    companion object {
        private const val ID = 9092834092384
    }
}
