/*
 * Wraps a WealthStatement and an up-to-date flag as one list row, passing itself and the adapter
 * listener to WealthStatementViewHolder on bind.
 */
package au.com.valrevan.banking.wealth.view.item

import android.view.LayoutInflater
import android.view.ViewGroup

import au.com.valrevan.banking.wealth.view.holder.WealthStatementViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.wealth.model.statements.WealthStatement

class WealthStatementItem(
    wealthStatement: WealthStatement,
    val isUpToDate: Boolean
) : BaseItem<WealthStatement, WealthStatementViewHolder>(wealthStatement) {

    /**
     * The id comes from the statement's id only, so the same statement keeps its id whatever
     * isUpToDate is.
     */
    override fun getId(): Long = item.id.hashCode().toLong()

    override fun onBindViewHolder(holder: WealthStatementViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): WealthStatementViewHolder {
        return WealthStatementViewHolder(layoutInflater, parent)
    }

    /**
     * Adds isUpToDate to the base comparison, so a row whose flag flips keeps its id but no longer
     * compares equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WealthStatementItem) return false
        if (!super.equals(other)) return false

        if (isUpToDate != other.isUpToDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isUpToDate.hashCode()
        return result
    }

}
