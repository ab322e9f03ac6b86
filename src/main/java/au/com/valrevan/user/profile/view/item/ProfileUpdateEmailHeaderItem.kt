/*
 * Shows the header of an email update screen by rendering ProfileUpdateEmailHeader in Compose with
 * the new value and its hint. Both strings are also wrapped in a serializable ItemData, which is
 * the base item's payload and gives the pair value-based equality.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import app.profile3.ProfileUpdateEmailHeader
import java.io.Serializable

class ProfileUpdateEmailHeaderItem(val newValue: String, val newValueHint: String) : BaseItem<ProfileUpdateEmailHeaderItem.ItemData, ComposeViewHolder>(ItemData(newValue, newValueHint)) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        // The inflater is not used; the holder is built from the parent alone.
        return ComposeViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ComposeViewHolder, itemAdapterListener: ItemAdapterListener) {
        // The content lambda uses the item's own constructor strings rather than reading them back
        // from ItemData.
        holder.composeView.setContent {
            ProfileUpdateEmailHeader(newValue, newValueHint)
        }
    }

    /**
     * Returns a fixed constant, so every instance reports the same id whatever its strings.
     */
    override fun getId(): Long = -2023392790L

    class ItemData(private val newValue: String, private val newValueHint: String) : Serializable {
        /**
         * Both strings must match, so two headers with the same value and hint count as equal
         * data.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemData) return false

            if (newValue != other.newValue) return false
            if (newValueHint != other.newValueHint) return false

            return true
        }

        override fun hashCode(): Int {
            var result = newValue.hashCode()
            result = 31 * result + newValueHint.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemData(newValue=$newValue, newValueHint=$newValueHint)"
        }
    }

    companion object {
        private const val TAG = "ProfileUpdateEmailHeaderItem"
    }
}
