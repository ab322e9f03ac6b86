/*
 * An abstract adapter item for an editable key/value row; on bind it passes itself to an
 * EditInformationViewHolder's setContent. equals and hashCode cover the key, the value, the
 * divider flag and the edit flag on top of the base item, so a change to any of these makes the
 * item compare unequal. leftIconResId is part of neither.
 */
package au.com.valrevan.ui.transaction.view.holder

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * The key serves both as the base item payload, turned into a string, and as the id that getId
 * returns.
 */
abstract class EditInformationItem<T : EditInformationViewHolder>(val key: Int, val value: String?) :
    BaseItem<String, T>(key.toString()) {

    @JvmField
    var leftIconResId: Int? = null
    var showBottomDivider = true
    /**
     * Can be changed only through showEditMode, so callers cannot set it directly.
     */
    var isAllowEditOptions: Boolean = true
        private set

    override fun onBindViewHolder(holder: T, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EditInformationItem<*>) return false
        if (!super.equals(other)) return false

        if (key != other.key) return false
        if (showBottomDivider != other.showBottomDivider) return false
        if (isAllowEditOptions != other.isAllowEditOptions) return false
        // Two null values match; a null value and a non-null value do not.
        return if (value != null) value == other.value else other.value == null
    }

    override fun getId(): Long {
        return key.toLong()
    }

    /**
     * Combines the same fields with a factor of 31, counting booleans as 1 or 0 and a null value
     * as 0.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + key
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (if (showBottomDivider) 1 else 0)
        result = 31 * result + (if (isAllowEditOptions) 1 else 0)
        return result
    }

    fun showEditMode(allowEditOptions: Boolean) {
        isAllowEditOptions = allowEditOptions
    }
}
