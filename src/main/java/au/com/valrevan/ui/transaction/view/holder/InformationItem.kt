/*
 * Base list item for a label and value row: the label comes from a string resource key, the value
 * is optional text, and two flags choose divider visibility. Binding hands the whole item to
 * InformationViewHolder.setContent. The key also serves as the item's identifier string and its
 * stable id.
 */
package au.com.valrevan.ui.transaction.view.holder

import androidx.annotation.StringRes
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

abstract class InformationItem<T : InformationViewHolder>(
    @StringRes val key: Int,
    val value: String?
) : BaseItem<String, T>(key.toString()) {

    /**
     * The top divider is hidden and the bottom one shown unless changed. Both flags take part in
     * equals and hashCode, so items differing only in their dividers compare unequal.
     */
    var showTopDivider: Boolean = false
    var showBottomDivider: Boolean = true

    override fun onBindViewHolder(holder: T, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item = this, itemAdapterListener = itemAdapterListener)
    }

    override fun getId(): Long {
        return key.toLong()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InformationItem<*>) return false
        if (!super.equals(other)) return false

        if (key != other.key) return false
        if (showTopDivider != other.showTopDivider) return false
        if (showBottomDivider != other.showBottomDivider) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + key
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (if (showTopDivider) 1 else 0)
        result = 31 * result + (if (showBottomDivider) 1 else 0)
        return result
    }
}
