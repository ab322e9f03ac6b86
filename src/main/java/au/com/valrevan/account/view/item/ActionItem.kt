/*
 * Wraps an integer action identifier as a list row: onCreateViewHolder builds the holder, and
 * onBindViewHolder passes it that identifier plus the adapter listener.
 */
package au.com.valrevan.account.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.account.view.holder.ActionViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener

/**
 * Generic account action item.
 */
open class ActionItem (val id: Int) :BaseItem<Int, ActionViewHolder>(id) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = ActionViewHolder(layoutInflater, parent)

    override fun onBindViewHolder(holder: ActionViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(id, itemAdapterListener)
    }

    /**
     * The stable id mixes the runtime class name with the identifier, so subclasses that use the
     * same number still get different ids. For example, id 3 hashes "ActionItem3".
     */
    override fun getId(): Long = (javaClass.simpleName + id).hashCode().toLong()

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is ActionItem -> return false
            !super.equals(other) -> return false
            else -> return this.id == other.id
        }
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        return result
    }
}
