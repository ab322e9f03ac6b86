/*
 * Declares the actions a statements screen sends to its MessageView-bound presenter: reloading or
 * requesting the list, downloading one statement, and choosing a date range by text, picker date
 * or month count.
 */
package accountdetails

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.statement.model.Statement
import ui.account.MessageView

abstract class StatementPresenter : Presenter<MessageView>() {

    abstract fun reload()

    abstract fun downloadStatement(statement: Statement)

    abstract fun applyDateRange(fromDate: String?, toDate: String?)

    abstract fun setDateField(date: String?, fromDate: Boolean)

    abstract fun selectPeriodMonths(numberMonths: Int)

    abstract fun setCustomDate(selectedDateInMillis: Long, fromDate: Boolean)

    abstract fun requestStatementList()
}
