/*
 * Describes a list row with a title, a tag and an optional colour resource. The adapter creates a
 * TitleImpactViewHolder, and binding passes this whole item to it.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.TitleImpactViewHolder

open class TitleImpactItem(
    val tag: String,
    title: String,
    val colorRes: Int? = null
) : BaseItem<String, TitleImpactViewHolder>(title) {
    /**
     * The id combines the runtime class name with the tag only. Two items with the same tag
     * therefore share an id even when their titles differ.
     */
    override fun getId(): Long = (javaClass.simpleName + tag).hashCode().toLong()

    override fun onBindViewHolder(holder: TitleImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): TitleImpactViewHolder = TitleImpactViewHolder(layoutInflater, parent)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleImpactItem) return false
        if (!super.equals(other)) return false

        if (tag != other.tag) return false
        if (colorRes != other.colorRes) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        // A null colorRes hashes as 0, the same as a colorRes of 0, but equals still tells the two
        // apart.
        result = 31 * result + (colorRes ?: 0)
        return result
    }
}
