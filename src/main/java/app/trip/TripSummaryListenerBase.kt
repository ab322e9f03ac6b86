/*
 * Abstract adapter for the trip summary list: it stubs the OnItemClickDashboardItem methods it
 * overrides with no-ops, leaving contact-us, expand and article callbacks to subclasses. Its body
 * matches TripItemClickListenerBase; only the mixed-in holder listeners differ.
 */
package app.trip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.banking.trip.view.holder.TravelArticleViewHolder
import au.com.valrevan.banking.trip.view.holder.TripConfirmationContactUsViewHolder
import au.com.valrevan.banking.trip.view.holder.TripSummaryViewHolder
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem

abstract class TripSummaryListenerBase :
    OnItemClickDashboardItem,
    TripConfirmationContactUsViewHolder.ContactUsClickListener,
    TripSummaryViewHolder.ExpandListener,
    TravelArticleViewHolder.ArticleClickListener {
    override fun onClickAccountGroupHeaderOptions(
        cardTitle: String?,
        viewAnchor: View?,
    ) {
    }

    /**
     * View-plus-position and position-only clicks, swipe dismissals and the header-options
     * callback are all ignored unless a subclass overrides them.
     */
    override fun onClick(
        view: View?,
        position: Int,
    ) {
    }

    override fun onClick(position: Int) {}

    override fun onSwipedToDismiss(position: Int) {}

    /**
     * Null means no RecyclerView is supplied by default; a subclass must override this if a caller
     * needs one.
     */
    override fun getRecyclerView(): RecyclerView? = null

    override fun onGroupSwipedToDismiss(groupTag: String?) {}
}
