/*
 * Base for items with a serializable payload shown through a ComposeItemNotSwipableViewHolder
 * built from the parent alone; subclasses still supply the id and binding.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.viewholder.ComposeItemNotSwipableViewHolder
import java.io.Serializable

abstract class ComposeNotSwipeableItem<T: Serializable>(item: T) : BaseItem<T, ComposeItemNotSwipableViewHolder>(item) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeItemNotSwipableViewHolder {
        return ComposeItemNotSwipableViewHolder(parent)
    }
}
