package au.com.valrevan.ui.Accounts.adapter.summary

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountNoPaddingViewHolder

/**
 * A header that does not implement Groupable and so has no group tag here.
 */
class HeaderAccountItemWithNoPaddingItem(title: String) : HeaderAccountItem<HeaderAccountNoPaddingViewHolder>(title) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup):
            HeaderAccountNoPaddingViewHolder {
        return HeaderAccountNoPaddingViewHolder(layoutInflater, parent)
    }
}
