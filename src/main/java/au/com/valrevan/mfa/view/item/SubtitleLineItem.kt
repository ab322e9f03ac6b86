/*
 * Shows one string through SubtitleLineViewHolder. The adapter creates the holder, then binding
 * hands it this item.
 */
package au.com.valrevan.mfa.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.mfa.view.viewholder.SubtitleLineViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/** A line of subtitle text in an MFA summary list. */
class SubtitleLineItem(text: String) : BaseItem<String, SubtitleLineViewHolder>(text) {

    override fun onBindViewHolder(holder: SubtitleLineViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The item itself is passed rather than its text, so the holder reads the text from it.
        holder.setContent(this)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): SubtitleLineViewHolder {
        return SubtitleLineViewHolder(layoutInflater, parent)
    }
}
