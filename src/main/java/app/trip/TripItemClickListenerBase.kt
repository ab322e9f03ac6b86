/*
 * Abstract adapter that stubs the OnItemClickDashboardItem methods it overrides with no-ops, so
 * trip screens implement only the card-selection and item-added callbacks, which stay abstract
 * here.
 */
package app.trip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.trip.view.holder.AddSecondaryHolderToTripViewHolder
import au.com.valrevan.banking.trip.view.holder.SelectCardForTripViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class TripItemClickListenerBase : OnItemClickDashboardItem, SelectCardForTripViewHolder.CardSelectionListener,
    AddSecondaryHolderToTripViewHolder.ItemAddedListener {
    override fun onClickAccountGroupHeaderOptions(
        cardTitle: String?,
        viewAnchor: View?,
    ) {
    }

    /**
     * Both onClick overloads and the swipe handlers below ignore the event; a subclass overrides
     * whichever one its holders actually call.
     */
    override fun onClick(
        view: View?,
        position: Int,
    ) {
    }

    override fun onClick(position: Int) {}

    override fun onSwipedToDismiss(position: Int) {}

    /**
     * Returns null, so callers get no RecyclerView from this listener unless a subclass overrides
     * it.
     */
    override fun getRecyclerView(): RecyclerView? = null

    override fun onGroupSwipedToDismiss(groupTag: String?) {}
}
