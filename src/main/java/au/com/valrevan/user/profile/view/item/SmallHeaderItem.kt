/*
 * Shows a header string as a list row rendered through Compose: the holder is a ComposeViewHolder
 * built from the parent, and binding sets its ComposeView content to ProfileSmallHeader with the
 * header text.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import app.profile3.ProfileSmallHeader

class SmallHeaderItem(val header: String) : BaseItem<String, ComposeViewHolder>(header) {

    override fun getId(): Long {
        // Uses simpleName plus the header text, so two headers with identical text get the same
        // id.
        return (SmallHeaderItem::class.java.simpleName + item.toString()).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.composeView.setContent {
            ProfileSmallHeader(header)
        }
    }

}
