/*
 * Binds a ProfileMacIdItem's wrapped content onto a row of up to three text lines and an icon.
 * text1 is always set, text2 and text3 appear only when non-null, and the icon's visibility
 * follows isIconVisible. Tapping the icon sends the row's adapter position to the listener, or
 * does nothing when the listener's get() returns null.
 */
package au.com.valrevan.user.profile.view.holder

import app.cashback.view.BaseItemViewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.R
import au.com.valrevan.user.profile.view.item.ProfileMacIdItem

class ProfileMacIdViewHolder(inflater: LayoutInflater, parent: ViewGroup) : BaseItemViewHolder<ProfileMacIdItem>(inflater, R.layout.item_view_mac_id, parent) {

    fun setContent(item: ProfileMacIdItem, itemAdapterListener: ItemAdapterListener) {
        val content = item.item

        itemView.findViewById<TextView>(R.id.text1).text = content.text1

        itemView.findViewById<TextView>(R.id.text2).apply {
            // When text2 is null, the view is hidden and its text cleared.
            if (content.text2 != null) {
                visibility = View.VISIBLE
                text = content.text2
            } else {
                visibility = View.GONE
                text = null
            }
        }

        itemView.findViewById<TextView>(R.id.text3).apply {
            // Same rule as text2; clearing the text stops a recycled row from keeping an earlier
            // row's third line.
            if (content.text3 != null) {
                visibility = View.VISIBLE
                text = content.text3
            } else {
                visibility = View.GONE
                text = null
            }
        }

        itemView.findViewById<ImageView>(R.id.icon).apply {
            visibility = if (content.isIconVisible) View.VISIBLE else View.GONE
            // adapterPosition is read when the tap happens, not at bind time, so the position
            // stays correct if rows move after binding.
            setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }
        }

    }
}
