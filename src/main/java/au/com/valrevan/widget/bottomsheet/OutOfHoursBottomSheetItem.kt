package au.com.valrevan.widget.bottomsheet

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeNotSwipeableItem
import au.com.valrevan.recyclerview.viewholder.ComposeItemNotSwipableViewHolder
import app.brand.OutOfHoursBottomSheet
import app.brand.OutOfHoursItemData

/** [OutOfHoursBottomSheetItem] inflates [OutOfHoursBottomSheet] compose into the [ComposeItemNotSwipableViewHolder]. */
class OutOfHoursBottomSheetItem(outOfHoursBottomSheetItemData: OutOfHoursItemData) : ComposeNotSwipeableItem<OutOfHoursItemData>(outOfHoursBottomSheetItemData) {
    private var outOfHoursBottomSheetItemData: OutOfHoursItemData? = null
    override fun onBindViewHolder(
        holder: ComposeItemNotSwipableViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.setMqContent {
            // The lambda fetches the adapter listener each time it runs instead of keeping one
            // from bind time. The item hands on its own data.
            OutOfHoursBottomSheet(outOfHoursBottomSheetItemData = item) { itemAdapterListener.get() }
        }
    }
}
