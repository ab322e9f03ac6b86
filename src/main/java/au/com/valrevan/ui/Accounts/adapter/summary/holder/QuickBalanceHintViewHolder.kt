/*
 * Holds the quick balance hint card, inflating its layout and exposing the card's value text view
 * as txtStartSetUp, and it is marked swipeable through SwipableViewHolder.
 */
package au.com.valrevan.ui.Accounts.adapter.summary.holder

import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.ui.Accounts.adapter.summary.QuickBalanceHintItem
import app.ui.binding.ImageCardBinding
import app.resources5.LayoutIds
import swipe.SwipableViewHolder
import app.cashback.view.BaseItemViewHolder

/**
 * View holder for the quick balance hint item
 */
class QuickBalanceHintViewHolder(inflater: LayoutInflater, parent: ViewGroup?) :
    BaseItemViewHolder<QuickBalanceHintItem>(inflater, LayoutIds.item_quick_balance_hint, parent), SwipableViewHolder {

    private val binding: ImageCardBinding = ImageCardBinding.bind(itemView)

    var txtStartSetUp: TextView = binding.valueView

    /**
     * Runs once per holder instance, so the text view is attached to MeltaTecSdk when the holder
     * is created and not again when it is rebound.
     */
    init {
        MeltaTecSdk.attachView(BcCustomAttribute.bc_quickview_accounts_done_button, txtStartSetUp)
    }
}
