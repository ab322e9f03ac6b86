/*
 * Shows a single message on the unavailable balances card in the layout's title text view, and the
 * holder is marked swipeable through SwipableViewHolder.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.dashboard.view.item.UnavailableBalancesItem
import app.ui.binding.RoundCardBinding
import app.resources5.LayoutIds
import swipe.SwipableViewHolder
import app.cashback.view.BaseItemViewHolder

/**
 * View holder for unavailable balances item
 */
class UnavailableBalancesViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<UnavailableBalancesItem>(inflater, LayoutIds.item_unavailable_balances, parent), SwipableViewHolder {

    private val binding: RoundCardBinding = RoundCardBinding.bind(itemView)

    fun getTxt(): TextView {
        return binding.title
    }

    /**
     * The title text is replaced on each bind, so a recycled holder never keeps an earlier
     * message.
     */
    fun setContent(message: String) {
        getTxt().text = message
    }
}
