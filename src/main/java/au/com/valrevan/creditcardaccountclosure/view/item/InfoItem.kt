package au.com.valrevan.creditcardaccountclosure.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.creditcardaccountclosure.view.holder.InfoViewHolder
import java.io.Serializable

/**
 * Item with title and subtitle.This item is very good content wrapper
 * It is a simple to render data when data are only string
 */
class InfoItem(
    data: InfoData
) : BaseItem<InfoItem.InfoData, InfoViewHolder>(data) {

    /**
     * The id hashes title and subTitle together. Any text change makes it a different item rather
     * than an update, and two identical entries share an id.
     */
    override fun getId(): Long
        = item.hashCode().toLong()

    override fun onBindViewHolder(
        holder: InfoViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): InfoViewHolder =
        InfoViewHolder(
            layoutInflater,
            parent
        )

    data class InfoData(
        val title: String,
        val subTitle: String
    ) : Serializable
}
