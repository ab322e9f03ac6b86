/*
 * Wraps an error message string as a list row and binds that text into an ErrorInfoViewHolder. The
 * listener passed to the bind step is not used.
 */
package au.com.valrevan.user.profile.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.user.profile.view.holder.ErrorInfoViewHolder

class ErrorInfoItem(error: String) : BaseItem<String, ErrorInfoViewHolder>(error) {

    override fun getId(): Long {
        // The class name prefix keeps this id apart from other item types that may wrap the same
        // string.
        return (ErrorInfoItem::class.java.simpleName + item).hashCode().toLong()
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ErrorInfoViewHolder {
        return ErrorInfoViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ErrorInfoViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(item)
    }
}
