package statements

import app.listeners.OnItemClickListener
import au.com.valrevan.statement.view.holder.StatementViewHolder

/**
 * The statements list's listener: a tapped statement (as [StatementViewHolder] reports it), the
 * statement period's date fields, period chips and applied date range, and the retry row's tap as
 * onClick(position).
 */
interface StatementListener : OnItemClickListener, StatementViewHolder.StatementClickListener {
    fun onDateSet(date: String, isFromDate: Boolean)
    fun onPeriodSelected(adapterPosition: Int, numberMonths: Int)
    fun onDateRangeApplied(fromDate: String, toDate: String)
}
