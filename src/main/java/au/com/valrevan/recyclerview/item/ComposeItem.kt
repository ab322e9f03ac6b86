/*
 * Base for items with a serializable payload whose rows are ComposeViewHolders created from the
 * parent only; subclasses supply id and binding.
 */
package au.com.valrevan.recyclerview.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.viewholder.ComposeViewHolder
import java.io.Serializable

abstract class ComposeItem<T: Serializable>(item: T): BaseItem<T, ComposeViewHolder>(item) {

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ComposeViewHolder {
        return ComposeViewHolder(parent)
    }

}
