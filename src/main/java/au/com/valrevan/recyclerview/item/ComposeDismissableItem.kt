/*
 * Base for items with a serializable payload shown through a ComposeItemDismissableViewHolder
 * built from the parent alone; subclasses still supply the id and binding.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.viewholder.ComposeItemDismissableViewHolder
import java.io.Serializable

abstract class ComposeDismissableItem<T: Serializable>(item: T) : BaseItem<T, ComposeItemDismissableViewHolder>(item) {
    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeItemDismissableViewHolder {
        return ComposeItemDismissableViewHolder(parent)
    }
}
