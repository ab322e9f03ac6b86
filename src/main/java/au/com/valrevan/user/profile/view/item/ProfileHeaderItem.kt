/*
 * Shows a section heading in a profile list. The header string goes to the base item and is later
 * bound into the holder as its only content.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ProfileHeaderViewHolder

class ProfileHeaderItem(header: String) : BaseItem<String, ProfileHeaderViewHolder>(header) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileHeaderViewHolder {
        return ProfileHeaderViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProfileHeaderViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }

    override fun getId(): Long {
        // The class-name prefix keeps this id apart from other item types whose value is the same
        // text.
        return (ProfileHeaderItem::class.java.simpleName + item).hashCode().toLong()
    }
}
