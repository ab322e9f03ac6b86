/*
 * Wraps an anniversary tile UI state in a dismissable Compose list row. On bind it sets the
 * holder's Compose content to the tile.
 */
package au.com.valrevan.dashboard.view.item

import app.dashboard.ui.DashboardAnniversaryTile
import app.dashboard.ui.DashboardAnniversaryTileUiState
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.item.ComposeDismissableItem
import au.com.valrevan.recyclerview.viewholder.ComposeItemDismissableViewHolder

class AnniversaryTileItem(
    private val dashboardAnniversaryTileUiState: DashboardAnniversaryTileUiState,
) : ComposeDismissableItem<DashboardAnniversaryTileUiState>(dashboardAnniversaryTileUiState) {
    override fun onBindViewHolder(holder: ComposeItemDismissableViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The tile renders from the state captured at construction; the adapter listener is not
        // forwarded to it.
        holder.setMqContent {
            DashboardAnniversaryTile(dashboardAnniversaryTileUiState = dashboardAnniversaryTileUiState)
        }
    }
}
