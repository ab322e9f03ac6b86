/*
 * Wraps a Data2 payload as a list item that creates and binds a KeyTripleValueViewHolder. Its id
 * comes from hashing the class name together with the inherited item.
 */
package au.com.valrevan.telrario.keyvalue

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import java.io.Serializable

class KeyTripleValueItem(data: Data2) : BaseItem<KeyTripleValueItem.Data2, KeyTripleValueViewHolder>(data) {
    val data: Data2? = data

    override fun getId(): Long {
        // The simple class name is joined to the string form of item, and the String hash is
        // widened to Long, so equal item strings give equal ids.
        return KeyTripleValueItem::class.java.simpleName.plus(item).hashCode().toLong()
    }

    override fun onBindViewHolder(holder: KeyTripleValueViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): KeyTripleValueViewHolder {
        return KeyTripleValueViewHolder(layoutInflater, parent)
    }

    class Data2 : Serializable {

    }
}
