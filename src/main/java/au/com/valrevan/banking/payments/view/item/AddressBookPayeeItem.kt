/*
 * Turns a Payee and its display settings into a list item. The constructor packs the tag, payee,
 * icon, style, divider and background values into a Serializable ItemData for BaseItem, and
 * binding passes that data with the adapter listener to AddressBookPayeeViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import au.com.valrevan.banking.payments.view.holder.AddressBookPayeeViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.payment.model.Payee
import java.io.Serializable

/**
 * The styling values default to 0 and showDivider defaults to true, so callers may pass only a tag
 * and a payee. The payee is private here but can still be read through ItemData.
 */
class AddressBookPayeeItem constructor(
        val tag: String,
        private val payee: Payee,
        iconSize: Int = 0,
        iconElevation: Int = 0,
        @ColorRes iconColor: Int = 0,
        @AttrRes initialsStyleAttr: Int = 0,
        showDivider: Boolean = true,
        @ColorRes bgColor: Int = 0
) : BaseItem<AddressBookPayeeItem.ItemData, AddressBookPayeeViewHolder>(
        AddressBookPayeeItem.ItemData(
                tag, payee, iconSize, iconElevation,
                iconColor, initialsStyleAttr, showDivider, bgColor
        )
) {

    /**
     * The class name, the tag and the payee's hash are joined as text and then hashed. For
     * example, tag "fav" with a payee hash of -5 gives "AddressBookPayeeItemfav-5". The id
     * therefore follows Payee's own hashCode.
     */
    override fun getId(): Long {
        val id: String = AddressBookPayeeItem::class.java.simpleName + tag + payee.hashCode()
        return id.hashCode().toLong()
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = AddressBookPayeeViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(
        holder: AddressBookPayeeViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(item, itemAdapterListener)
    }

    /**
     * Serializing this needs the Payee instance to be Serializable at runtime.
     */
    data class ItemData(
        val tag: String,
        val payee: Payee,
        val iconSize: Int,
        val iconElevation: Int,
        val iconColor: Int,
        val initialsStyleAttr: Int,
        val showDivider: Boolean,
        val bgColor: Int
    ) : Serializable
}
