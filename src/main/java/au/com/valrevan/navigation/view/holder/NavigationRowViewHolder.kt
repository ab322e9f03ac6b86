/*
 * Binds a NavigationRowItem into the navigation_row layout through TitleCardBinding. It shows or
 * hides the icon, message and new marker by testing for zero ids and false flags, and picks a
 * background. Row clicks go to the adapter listener with the holder's current position. The item's
 * onBindViewHolder calls setContent, and the holder keeps no state beyond the binding.
 */
package au.com.valrevan.navigation.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.navigation.view.item.NavigationRowItem
import app.ui.binding.TitleCardBinding
import app.util3.setVisible
import resources.ColorRes
import app.cashback.view.BaseItemViewHolder

class NavigationRowViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<NavigationRowItem>(inflater, R.layout.navigation_row, parent) {

    private val binding: TitleCardBinding = TitleCardBinding.bind(itemView)

    private val mRowIcon: ImageView get() = binding.icon
    private val mRowTitle: TextView get() = binding.titleText
    private val mRowMessage: TextView get() = binding.bodyText
    private val mRowLayout: View get() = binding.card
    private val txtIsNew: View get() = binding.footerText

    val divider: View get() = binding.divider

    internal fun setContent(item: NavigationRowItem, itemAdapterListener: ItemAdapterListener) = with(item) {
        // Each branch sets visibility both ways because holders are recycled: a row without an
        // icon would otherwise keep the previous row's icon showing.
        if (iconId != 0) {
            mRowIcon.visibility = View.VISIBLE
            mRowIcon.setImageResource(iconId)
        } else {
            mRowIcon.visibility = View.GONE
        }
        if (messageId != 0) {
            mRowMessage.visibility = View.VISIBLE
            mRowMessage.setText(messageId)
        } else {
            mRowMessage.visibility = View.GONE
        }
        if (isNew) {
            txtIsNew.visibility = View.VISIBLE
        } else {
            txtIsNew.visibility = View.GONE
        }
        // A zero background falls back to rowBackground, so a recycled row never keeps another
        // row's colour.
        if (backgroundColor != 0) {
            mRowLayout.setBackgroundResource(backgroundColor)
        } else {
            mRowLayout.setBackgroundResource(ColorRes.rowBackground)
        }
        mRowTitle.setText(this.item)
        divider.setVisible(showDivider)

        // adapterPosition is read at click time, not at bind time. When get() yields null, the
        // click is dropped.
        mRowLayout.setOnClickListener {
            itemAdapterListener.get()?.onClick(adapterPosition)
        }

    }
}
