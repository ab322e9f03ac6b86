/*
 * Shows a title and optional value as one list row, pushing edit, icon and divider flags to
 * WealthKeyValueViewHolder on bind; the title is also the base item. Identity and equality are
 * built from these same fields, and a subclass can set the two mutable flags in its init block.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.wealth.view.holder.WealthKeyValueViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

open class WealthKeyValueItem(
    private val mTitle: String,
    private val mValue: String?,
    private val tag : String = "WealthKeyValueItem",
    private val showDivider : Boolean = true
) : BaseItem<String, WealthKeyValueViewHolder>(mTitle) {

    /**
     * Both flags are read at bind time and compared in equals, so changing them after creation
     * changes equality.
     */
    var isEditable = false
    var isShowIcon = false

    override fun onBindViewHolder(holder: WealthKeyValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.apply {
            setContent(mTitle, mValue, isEditable, itemAdapterListener)
            setVisibilityIcon(isShowIcon)
            showDivider(showDivider)
        }
    }

    override fun getId(): Long {
        // Uses the runtime class, so a subclass with the same fields gets a different id; e.g. a
        // NicknameWealthKeyValueItem whose item is Name and value null hashes
        // NicknameWealthKeyValueItemNamenullNicknameWealthKeyValueItem, since a null is templated
        // as null.
        val className = this::class.java.simpleName
        return "$className$item$mValue$tag".hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): WealthKeyValueViewHolder {
        return WealthKeyValueViewHolder(layoutInflater, parent)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WealthKeyValueItem) return false
        if (!super.equals(other)) return false

        if (mTitle != other.mTitle) return false
        if (mValue != other.mValue) return false
        if (tag != other.tag) return false
        if (showDivider != other.showDivider) return false
        if (isShowIcon != other.isShowIcon) return false
        if (isEditable != other.isEditable) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + mTitle.hashCode()
        result = 31 * result + (mValue?.hashCode() ?: 0)
        result = 31 * result + tag.hashCode()
        result = 31 * result + showDivider.hashCode()
        result = 31 * result + isShowIcon.hashCode()
        result = 31 * result + isEditable.hashCode()
        return result
    }
}
