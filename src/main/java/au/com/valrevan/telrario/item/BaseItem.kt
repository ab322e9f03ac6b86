/*
 * A base class for serializable list items that wrap one value. Equality and hashCode are based
 * only on that value. The default id is that hash. The view type comes from the runtime class
 * name, so every subclass gets its own type.
 */
package au.com.valrevan.telrario.item

import state.AccountsUiState
import androidx.recyclerview.widget.RecyclerView
import au.com.valrevan.telrario.holder.AdapterItem
import java.io.Serializable

abstract class BaseItem<I : Serializable, V : RecyclerView.ViewHolder>(var item: I) : Serializable, Item,
    AdapterItem<V> {

    val dismissedMessage = AccountsUiState.DISMISSED_MESSAGE

    /**
     * This id changes whenever the wrapped value's hash changes, unless a subclass overrides it.
     */
    override fun getId(): Long = hashCode().toLong()

    override fun getItemType(): Int {
        // Every instance of one class shares this type, and each distinct class name gives its own
        // type.
        return this::class.java.simpleName.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseItem<*, *>) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    /**
     * Returns null by default, so no partial-update payload is supplied.
     */
    open fun getChangePayload(newItem: BaseItem<*, *>): Any? =
        null
}
