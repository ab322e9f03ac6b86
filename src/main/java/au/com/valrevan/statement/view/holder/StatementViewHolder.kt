/*
 * Fills one statement row from a Statement: the title and subtitle are built from whichever dates
 * are present, and clicks are forwarded to the adapter's listener. setContent runs on every bind
 * and rewrites both texts and the click handler, so a recycled row never keeps values from an
 * earlier statement.
 */
package au.com.valrevan.statement.view.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.statement.model.Statement
import au.com.valrevan.statement.view.item.StatementItem
import app.ui.binding.TwoTextViewsBinding
import app.resources5.LayoutIds
import app.resources5.ResourceIds
import app.util3.DateUtils
import app.cashback.view.BaseItemViewHolder

class StatementViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
    BaseItemViewHolder<StatementItem>(
        inflater, LayoutIds.statementItem, parent) {

    private val binding: TwoTextViewsBinding =
        TwoTextViewsBinding.bind(itemView)

    private val txtSubtitle: TextView
        get() = binding.textView2

    val txtTitle: TextView
        get() = binding.textView1

    fun setContent(item: StatementItem, itemAdapterListener: ItemAdapterListener) {

        val data = item.item

        // Title falls back in order: statementToDate as month and year, then billingDate as month
        // only, then the default title resource.
        txtTitle.text = if (data.statementToDate != null) {
            DateUtils.convertDateWithZones(data.statementToDate!!, "yyyy-MM-dd", "MMMM yyyy")
        } else if (data.billingDate != null) {
            DateUtils.convertDateWithZones(data.billingDate!!, "yyyy-MM-dd", "MMMM")
        } else {
            itemView.context.getString(ResourceIds.statementDefaultTitle)
        }

        // A range needs both dates, so a statement with only statementToDate falls through to
        // billingDate here, even though the title used statementToDate.
        val statementPeriod = if (data.statementToDate != null && data.statementFromDate != null) {
            itemView.resources.getString(
                    ResourceIds.statementPeriod,
                    DateUtils.convertDateWithZones(data.statementFromDate!!, "yyyy-MM-dd", "dd MMM"),
                    DateUtils.convertDateWithZones(data.statementToDate!!, "yyyy-MM-dd", "dd MMM"))

        } else if (data.billingDate != null) {
            DateUtils.convertDateWithZones(data.billingDate!!, "yyyy-MM-dd", "dd MMM yyyy")
        } else EMPTY

        val billingPeriod = data.billingPeriod ?: EMPTY
        // With billingPeriod present the subtitle reads "<period> (<billingPeriod>)", otherwise
        // just the period, which may itself be empty.
        val subtitleText = if (billingPeriod.isNotEmpty())
            "$statementPeriod ($billingPeriod)" else statementPeriod
        txtSubtitle.text = subtitleText

        // Set on every bind so a recycled row reports the statement it currently shows.
        itemView.setOnClickListener {
            dispatchStatementClick(itemAdapterListener, data)
        }
    }

    private fun dispatchStatementClick(
        itemAdapterListener: ItemAdapterListener, data: Statement) {
        // Only listeners that handle statements are notified of the click
        (itemAdapterListener.get() as? StatementClickListener)
            ?.onStatementClick(data)
    }

    /**
     * Only a listener object that implements this interface gets statement clicks.
     */
    interface  StatementClickListener {
        fun onStatementClick(statement: Statement)
    }

    companion object {
        const val EMPTY = ""
    }
}
