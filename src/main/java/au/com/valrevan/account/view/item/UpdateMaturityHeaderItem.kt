/*
 * Describes a header row holding one text string. It is created with an
 * UpdateMaturityHeaderViewHolder, which receives the whole item on bind.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.UpdateMaturityHeaderViewHolder

open class UpdateMaturityHeaderItem(txt: String) : BaseItem<String, UpdateMaturityHeaderViewHolder>(txt) {
    /**
     * The id depends only on the class name, so every instance of one class gets the same id
     * whatever its text.
     */
    override fun getId(): Long = javaClass.simpleName.hashCode().toLong()

    override fun onBindViewHolder(
        holder: UpdateMaturityHeaderViewHolder, itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, parent: ViewGroup
    ): UpdateMaturityHeaderViewHolder = UpdateMaturityHeaderViewHolder(layoutInflater, parent)
}
