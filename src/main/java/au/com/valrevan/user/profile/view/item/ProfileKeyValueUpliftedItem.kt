package au.com.valrevan.user.profile.view.item

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import profile.keyValue
import resources.DrawableRes

open class ProfileKeyValueUpliftedItem(
    private val title: String,
    private val value: String?
) : ComposeItem<String>(title + value) {

    var isShowIcon: Boolean = false
    var showDivider: Boolean = false
    var isClickable: Boolean = true

    var isEditable: Boolean = false

    /**
     * holder.adapterPosition is read when the content composes, not when this item is built.
     */
    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setMqContent {
            keyValue(
                title = title, value = value,
                drawableRes = DrawableRes.icon, isShowIcon = isShowIcon, showDivider = showDivider,
                isEditable = isEditable, isClicable = isClickable,
                itemAdapterListener = itemAdapterListener, adapterPosition = holder.adapterPosition
            )
        }
    }

    /**
     * showDivider and isClickable are left out, so toggling only those is not seen as a change.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o !is ProfileKeyValueUpliftedItem) {
            return false
        }
        if (!super.equals(o)) {
            return false
        }
        val item = o
        if (isShowIcon != item.isShowIcon) {
            return false
        }
        if (isEditable != item.isEditable) {
            return false
        }
        if (title != item.title) {
            return false
        }
        return if (value != null) value == item.value else item.value == null
    }

    override fun getId(): Long {
        // item already holds title + value, so the value appears twice. For example, "Email" and
        // "a@b" hash "ProfileKeyValueUpliftedItem" + "Emaila@b" + "a@b".
        return (javaClass.simpleName + this.item + value).hashCode().toLong()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + if (isShowIcon) 1 else 0
        result = 31 * result + if (isEditable) 1 else 0
        return result
    }
}
