/*
 * Adapts PayeeDeleteConfirmationBottomSheetItemData, imported under a shorter alias, into a list
 * item for the delete-confirmation bottom sheet. The data object goes to BaseItem and is also kept
 * in a private property. onBindViewHolder passes that property and the adapter listener to
 * PayeeDeleteConfirmationBottomSheetViewHolder.
 */
package au.com.valrevan.banking.payments.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import app.payee.items.PayeeDeleteConfirmationBottomSheetItemData as PayeeDeleteConfirmationItemData
import au.com.valrevan.banking.payments.view.holder.PayeeDeleteConfirmationBottomSheetViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class PayeeDeleteConfirmationBottomSheetItem(
    private val payeeDeleteConfirmationBottomSheetItemData: PayeeDeleteConfirmationItemData
) : BaseItem<PayeeDeleteConfirmationItemData, PayeeDeleteConfirmationBottomSheetViewHolder>(
    payeeDeleteConfirmationBottomSheetItemData
) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) :  PayeeDeleteConfirmationBottomSheetViewHolder {
        return  PayeeDeleteConfirmationBottomSheetViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
         holder: PayeeDeleteConfirmationBottomSheetViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        // Binds from the constructor property instead of the base class's item, so the holder
        // receives the exact object given at construction.
        holder.setContent(payeeDeleteConfirmationBottomSheetItemData, itemAdapterListener)
    }
}
