/*
 * Declares the contract for turning statement screen inputs into list items.
 */
package accountitems

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.statement.model.Statement
import java.util.Date

interface StatementItemProvider{
    /**
     * Every field has a default, so callers set only what they have. The default provider reads
     * fromDate, toDate and the month flags only when showStatementsOnTheFlyCustomDate is true.
     */
    data class Data (
        val statementList: List<Statement>? = null,
        val showStatementsOnTheFlyCustomDate: Boolean = false,
        val error: String? = null,
        val fromDate: Date? = null,
        val toDate: Date? = null,
        val is3MonthSelected: Boolean = false,
        val is6MonthSelected: Boolean = false,
        val is12MonthSelected: Boolean = false,
        val account: Account? = null
    )

    fun buildItems(data: Data): ArrayList<BaseItem<*,*>>
}
