/*
 * Holds a line of small text whose title goes to BaseItem, with an optional color resource.
 * SmallTextImpactViewHolder reads both from the item it receives. The class is open, and its id is
 * built from the runtime class name, so subclasses using the same tag still get distinct ids.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.SmallTextImpactViewHolder

/**
 * [title] for item text list view item
 * [colorRes] - color resource for item text
 */
open class SmallTextImpactItem(
    val tag: String,
    title: String,
    @ColorRes val colorRes: Int? = null) : BaseItem<String, SmallTextImpactViewHolder>(title) {

    override fun onBindViewHolder(holder: SmallTextImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SmallTextImpactViewHolder {
        return SmallTextImpactViewHolder(layoutInflater, parent)
    }

    /**
     * For example, tag "fee" on this class hashes the string "SmallTextImpactItemfee", while a
     * subclass hashes its own simple name plus "fee".
     */
    override fun getId() = (javaClass.simpleName + tag).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SmallTextImpactItem) return false
        if (!super.equals(other)) return false
        if (tag != other.tag) return false
        if (colorRes != other.colorRes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        // A null colorRes adds 0 to the hash, matching equals, which treats two null colors as
        // equal.
        result = 31 * result + (colorRes ?: 0)
        return result
    }
}
