/*
 * Holds a subtitle line whose title goes to BaseItem, with an optional color resource.
 * SubTitleImpactViewHolder reads both from the item passed to setContent. Because the class is
 * open and its id uses the runtime class name, subclasses sharing a tag get distinct ids.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.payment.view.holder.SubTitleImpactViewHolder

/**
 * [title] for item text list view item
 * [colorRes] - color resource for item text
 */
open class SubTitleImpactItem(
    val tag: String,
    title: String,
    @ColorRes val colorRes: Int? = null) : BaseItem<String, SubTitleImpactViewHolder>(title) {

    override fun onBindViewHolder(holder: SubTitleImpactViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SubTitleImpactViewHolder {
        return SubTitleImpactViewHolder(layoutInflater, parent)
    }

    /**
     * For example, tag "rate" here hashes the string "SubTitleImpactItemrate". The title does not
     * affect the id, so retitling a row keeps its id.
     */
    override fun getId() = (javaClass.simpleName + tag).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubTitleImpactItem) return false
        if (!super.equals(other)) return false
        if (tag != other.tag) return false
        if (colorRes != other.colorRes) return false
        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + tag.hashCode()
        // A null colorRes contributes 0, keeping the hash consistent with equals for null colors.
        result = 31 * result + (colorRes ?: 0)
        return result
    }
}
