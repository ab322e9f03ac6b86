/*
 * Binds a UserAccount row. It shows the account's mac and alias, shows a profile picture decoded
 * from Base64 text or else a default drawable, and shows or hides a default-account marker. Row
 * taps go to the adapter listener with the holder's current position.
 */
package au.com.valrevan.useraccount.view.holder

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import au.com.valrevan.R
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.telrario.listener.OnItemClickDashboardItem
import au.com.valrevan.useraccount.view.item.UserAccountItem
import app.cashback.view.BaseItemViewHolder

/**
 * View holder for [UserAccountItem].
 */
class UserAccountViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
) : BaseItemViewHolder<UserAccountItem>(inflater, R.layout.item_user_account, parent) {
    /**
     * Each view is looked up on first access and then cached, so a recycled holder does not search
     * its view tree again when it is rebound.
     */
    private val imageDelete by lazy { itemView.findViewById<ImageView>(R.id.image_delete) }
    private val userProfilePic by lazy { itemView.findViewById<ImageView>(R.id.user_profile_pic) }
    private val txtMac by lazy { itemView.findViewById<TextView>(R.id.txt_mac) }
    private val txtAlias by lazy { itemView.findViewById<TextView>(R.id.txt_alias) }
    private val layoutDefault by lazy { itemView.findViewById<View>(R.id.layout_default) }

    internal fun setContent(userItem: UserAccountItem, itemAdapterListener: ItemAdapterListener) {
        userItem.item.run {
            txtMac.text = mac
            txtAlias.text = alias
            if (hasProfileImage()) {
                // Base64.decode throws IllegalArgumentException when the text is not valid Base64.
                val imageByteArray = Base64.decode(profilePicture, Base64.DEFAULT)
                // decodeByteArray returns null if the bytes are not a decodable image, and the
                // view is then cleared instead of showing the default drawable.
                val bitmap = BitmapFactory.decodeByteArray(imageByteArray, 0, imageByteArray.size)
                userProfilePic.setImageBitmap(bitmap)
            } else {
                userProfilePic.setImageResource(R.drawable.ic_default_profile)
            }
            // Both branches set visibility because a recycled holder keeps the previous row's
            // state.
            if (isDefaultAccount) {
                layoutDefault.visibility = View.VISIBLE
            } else {
                layoutDefault.visibility = View.GONE
            }
        }
        itemView.setOnClickListener { itemAdapterListener.get()?.onClick(adapterPosition) }

    }
}
