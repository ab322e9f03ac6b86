/*
 * Base for toggle rows keyed by an integer. Each row carries an on state, divider flags and an
 * edit-mode switch. Subclasses pick the view holder type, and binding passes the whole item to
 * that holder.
 */
package au.com.valrevan.view.item

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.ui.transaction.view.holder.ToggleInformationViewHolder

abstract class ToggleInformationItem<T : ToggleInformationViewHolder>(
    val key: Int,
    var isOn: Boolean
) : BaseItem<String, T>(key.toString()) {
    var showTopDivider = false
    var showBottomDivider = false
    var showDottedBottomDivider = false
    fun showEditMode(allowEditOptions: Boolean) {
        isAllowEditOptions = allowEditOptions
    }

    /**
     * Outside this class, showEditMode is the only way to change this value, which starts as true.
     */
    var isAllowEditOptions = true
        private set

    override fun getId(): Long {
        return key.toLong()
    }

    /**
     * Equality uses BaseItem's check plus key, isOn, showTopDivider and isAllowEditOptions. The
     * bottom divider flags are left out, so rows that differ only in those flags compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleInformationItem<*>) return false
        if (!super.equals(other)) return false
        other as ToggleInformationItem<*>
        if (key != other.key) return false
        if (isOn != other.isOn) return false
        if (showTopDivider != other.showTopDivider) return false
        return isAllowEditOptions == other.isAllowEditOptions
    }

    override fun hashCode(): Int {
        // Combines the same fields that equals compares, which keeps the hash consistent with
        // equality.
        var result = super.hashCode()
        result = 31 * result + key
        result = 31 * result + isOn.hashCode()
        result = 31 * result + showTopDivider.hashCode()
        result = 31 * result + isAllowEditOptions.hashCode()
        return result
    }

    override fun onBindViewHolder(holder: T, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }
}
