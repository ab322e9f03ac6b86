/*
 * Wraps a Statement as a list item: the adapter has it create a StatementViewHolder, then binds by
 * passing the item itself and the listener to setContent, which reads the Statement back through
 * item.
 */
package au.com.valrevan.statement.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.statement.model.Statement
import au.com.valrevan.statement.view.holder.StatementViewHolder

class StatementItem(statement: Statement) :
    BaseItem<Statement, StatementViewHolder>(statement) {

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): StatementViewHolder {
        return StatementViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(
        holder: StatementViewHolder,
        itemAdapterListener: ItemAdapterListener
    ) {
        holder.setContent(this, itemAdapterListener)
    }
}
