/*
 * Builds a spacer of the given height followed by one row titled "Select accounts" that shows how
 * many accounts are selected.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.reports.view.item.GenerateReportKeyValueItem
import app.util3.pluralSuffix

class SelectAccountsHeaderItems(val headerHeight: Int) : ReportItemProvider {

    override fun buildItems(data: ReportData): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        items.add(EmptyHeaderItem(headerHeight))
        val accounts = data.account
        // An empty account list still produces the row, with a count of 0.
        val selectAccountLabelPrimary = "${accounts.size} account${accounts.size.pluralSuffix()} selected"
        items.add(GenerateReportKeyValueItem(title = "Select accounts", value = selectAccountLabelPrimary))
        return items
    }
}
