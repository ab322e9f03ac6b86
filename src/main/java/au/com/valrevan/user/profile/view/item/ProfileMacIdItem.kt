/*
 * Shows a row built from up to three texts and an icon flag, stored together as a serializable
 * Content value that is the item's payload. The holder receives the whole item plus the listener,
 * and Content defines value equality, so contents with the same texts and flag compare equal.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ProfileMacIdViewHolder
import java.io.Serializable

class ProfileMacIdItem(content: ProfileMacIdItem.Content) : BaseItem<ProfileMacIdItem.Content, ProfileMacIdViewHolder>(content) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ProfileMacIdViewHolder {
        return ProfileMacIdViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ProfileMacIdViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The whole item, not its individual fields, goes to the holder.
        holder.setContent(this, itemAdapterListener)
    }

    override fun getId() = (ProfileMacIdItem::class.java.simpleName + item).hashCode().toLong()

    class Content(
        val text1: String,
        val text2: String?,
        val text3: String?,
        val isIconVisible: Boolean
    ) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content) return false
            if (text1 != other.text1) return false
            if (text2 != other.text2) return false
            if (text3 != other.text3) return false
            return isIconVisible == other.isIconVisible
        }

        override fun hashCode(): Int {
            var result = text1.hashCode()
            result = 31 * result + (text2?.hashCode() ?: 0)
            result = 31 * result + (text3?.hashCode() ?: 0)
            result = 31 * result + isIconVisible.hashCode()
            return result
        }

        // Lists every field, so when Content is concatenated into the id string, two contents with
        // equal fields produce the same id.
        override fun toString(): String {
            return "Content(text1=$text1, text2=$text2, text3=$text3, isIconVisible=$isIconVisible)"
        }
    }
}
