/*
 * Shows the dashboard travel tile as Compose content inside a non-swipeable row, routing taps back
 * through the adapter listener.
 */
package au.com.valrevan.dashboard.view.item

import android.view.View
import app.brand.DashboardTravelTile
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeNotSwipeableItem
import au.com.valrevan.recyclerview.viewholder.ComposeItemNotSwipableViewHolder
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import au.com.valrevan.travelmode.view.holder.QuickActionsViewHolder

class TravelTileItem(private val travelTileUiState: TravelTileUiData) : ComposeNotSwipeableItem<TravelTileUiData>(travelTileUiState) {
    override fun onBindViewHolder(
        holder: ComposeItemNotSwipableViewHolder,
        itemAdapterListener: ItemAdapterListener,
    ) {
        holder.setMqContent {
            DashboardTravelTile(travelTileUiData = travelTileUiState,
                onClickAction = { function: Int, view: View ->
                    val onQuickActionClickListener = itemAdapterListener.get() as? QuickActionsViewHolder.OnQuickActionClickListener
                    onQuickActionClickListener?.onQuickActionClicked(function, view)
                }
            )
        }
    }
}
