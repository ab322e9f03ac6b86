/*
 * Describes one row of an update bottom sheet, carrying resource ids for the title and icon, an
 * optional subtitle and address, an edit flag, the account and a product combo type. The item
 * creates its own holder and binds itself into it. equals and hashCode cover every field, so the
 * adapter can tell when any shown value changed.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.user.model.Address
import au.com.valrevan.user.profile.view.holder.BottomSheetUpdateViewHolder

import com.valrevan.service.api.account.analytics.ProductComboType

class BottomSheetUpdateItem(val id: Int,
                            val title: Int,
                            val icon: Int,
                            val subTitle: String? = null,
                            val isEditable: Boolean,
                            val accountId: String,
                            val productComboType: ProductComboType?,
                            val address: Address? = null) : BaseItem<Int, BottomSheetUpdateViewHolder>(id) {

    override fun getId(): Long {
        // Hashes the class's simple name joined with item; if item holds 3, the string hashed is
        // "BottomSheetUpdateItem3". Two items with the same item value therefore share an id even
        // if their other fields differ.
        return (BottomSheetUpdateItem::class.java.simpleName + item).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetUpdateViewHolder {
        return BottomSheetUpdateViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: BottomSheetUpdateViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BottomSheetUpdateItem) return false
        // The base class's equality is checked first, then each field in turn.
        if (!super.equals(other)) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (icon != other.icon) return false
        if (subTitle != other.subTitle) return false
        if (isEditable != other.isEditable) return false
        if (accountId != other.accountId) return false
        if (productComboType != other.productComboType) return false
        return address == other.address
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Fields are folded in the same order equals compares them, each step multiplying by 31.
        // Null fields add 0.
        result = 31 * result + id
        result = 31 * result + title
        result = 31 * result + icon
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + isEditable.hashCode()
        result = 31 * result + accountId.hashCode()
        result = 31 * result + (productComboType?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        return result
    }


}
