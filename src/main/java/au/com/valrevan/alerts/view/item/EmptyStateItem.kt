/*
 * Describes an empty-state row whose title resource id is the BaseItem payload, with two body
 * resource ids and an optional image URL. The adapter builds an EmptyStateViewHolder, and binding
 * passes only this item, without the listener. equals, hashCode and getId all combine the title
 * with body1, body2 and imageUrl. @JvmOverloads lets Java callers omit imageUrl.
 */
package au.com.valrevan.alerts.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.alerts.view.holder.EmptyStateViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

class EmptyStateItem @JvmOverloads constructor(title: Int, val body1: Int, val body2: Int, val imageUrl: String? = null) : BaseItem<Int, EmptyStateViewHolder>(title) {
    companion object {
        private const val TAG = "EmptyStateItem"

        private const val DEFAULT_IMAGE_ID = -1
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): EmptyStateViewHolder {
        return EmptyStateViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: EmptyStateViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this)
    }

    override fun getId(): Long {
        // A null imageUrl is written as "null", so title 5, body1 6, body2 -1 and no URL hash the
        // string "EmptyStateItem56-1null".
        return "$TAG$item$body1$body2$imageUrl".hashCode().toLong()
    }

    /**
     * A body2 of -1 hides the second subtitle; any other value shows it.
     */
    fun showSubTitle2(): Boolean = body2 != DEFAULT_IMAGE_ID
    fun showDefaultEmptyImage(): Boolean = imageUrl == null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is EmptyStateItem) {
            return false
        }

        // The title comparison is left to BaseItem.equals before the local fields are checked.
        if (!super.equals(other)) {
            return false
        }

        if (body1 != other.body1) {
            return false
        }

        if (body2 != other.body2) {
            return false
        }

        // Two null URLs count as equal, but a null URL never matches a non-null one.
        return if (imageUrl != null) imageUrl == other.imageUrl else other.imageUrl == null
    }

    override fun hashCode(): Int {
        // Starts from BaseItem's hash and folds in each field with the multiplier 31, with a null
        // imageUrl adding 0, so items that are equal here also hash alike.
        var result = super.hashCode()
        result = 31 * result + body1
        result = 31 * result + body2
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }
}
