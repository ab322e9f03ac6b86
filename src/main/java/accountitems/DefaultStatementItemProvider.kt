/*
 * Turns a StatementItemProvider.Data into the ordered rows of a statement screen. The rows come in
 * this order: an optional date-range section, a statements header, one StatementItem per
 * statement, an empty-state row and an error row. No state is kept between calls, so each call
 * builds a fresh list from the given data alone.
 */
package accountitems

import app.header.HeaderData
import app.resources5.ResourceIds
import app.util3.DateTimeUtils
import app.util3.formatLocalDate
import au.com.valrevan.accountv2.view.item.GenerateStatementsDateRangeHintItem
import au.com.valrevan.budget.view.item.HeaderItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.statement.view.item.StatementItem
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import au.com.valrevan.ui.Accounts.model.transaction.TransactionErrorItem

class DefaultStatementItemProvider() : StatementItemProvider {
    override fun buildItems(data: StatementItemProvider.Data): ArrayList<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        with(data)
        {
            if(showStatementsOnTheFlyCustomDate){
                items.add(HeaderItem(HeaderData("Generate a transaction report")))
                // A null fromDate or toDate passes null through; otherwise its millis are read as
                // a UTC local date and formatted as day, full month name and four-digit year.
                items.add(
                    GenerateStatementsDateRangeHintItem("generate_statements_tag_v2",
                        fromDate?.let { DateTimeUtils.getUtcLocalDate(it.time) }?.formatLocalDate("dd MMMM yyyy"),
                        toDate?.let { DateTimeUtils.getUtcLocalDate(it.time) }?.formatLocalDate("dd MMMM yyyy"),
                        is3MonthSelected,
                        is6MonthSelected,
                        is12MonthSelected)
                )
            }

            // At this point the list is non-empty only if the date-range section was added, so
            // this header appears only below that section.
            if(items.isNotEmpty())
                items.add(HeaderItem(HeaderData("Your statements")))
            //its possible statement is empty
            statementList?.forEach {
                items.add(
                    StatementItem(
                        statement = it
                    )
                )
            }
            // A null list adds neither statements nor this row; only a loaded but empty list shows
            // the empty state.
            if(statementList?.isEmpty() == true)
                items.add(EmptyTransactionsItem(ResourceIds.M1, ResourceIds.p1, -1))

            if(error != null) {
                items.add(TransactionErrorItem(ResourceIds.q1, error))
            }
        }
        return items
    }
    companion object
}
