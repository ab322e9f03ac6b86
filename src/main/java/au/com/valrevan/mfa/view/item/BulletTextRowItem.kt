/*
 * Shows one string as a list row through BulletTextViewHolder. The adapter creates the holder from
 * the inflater and parent, then binding hands it the text with the bullet flag.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.BulletTextViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * A line of text, with its bullet shown when [showIndicator] is true.
 */
class BulletTextRowItem(text: String, val showIndicator: Boolean = true) :
    BaseItem<String, BulletTextViewHolder>(text) {

    /**
     * The bullet flag travels with the text, so each bind sets both together.
     */
    override fun onBindViewHolder(holder: BulletTextViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item, showIndicator)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BulletTextViewHolder {
        return BulletTextViewHolder(layoutInflater, parent)
    }
}
