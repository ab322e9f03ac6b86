/*
 * Builds the single-account report sheet. It adds a spacer, the first account's name and formatted
 * account number, and a date range dropdown. A from/to date pair follows only when the custom
 * label is selected. Name and address inputs come last, carrying the stored values.
 */
package app.report.items

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.keyvalue.KeyValueData
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.reports.view.item.AddressInputImpactItem
import au.com.valrevan.reports.view.item.DoubleKeyValueItem
import au.com.valrevan.reports.view.item.FinancialYearDropDownImpactItem
import au.com.valrevan.reports.view.item.NameInputImpactItem
import au.com.valrevan.reports.view.item.ReportAccountItem
import app.util3.formatCalendar

class SingleAccountReportItems(
    val headerHeight: Int
) : ReportItemProvider {

    override fun buildItems(data: ReportData): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        items.add(EmptyHeaderItem(headerHeight))
        // Only the first account is shown, and an empty list throws IndexOutOfBoundsException. A
        // null effective name falls back to "Account".
        items.add(ReportAccountItem(data.account[0].effectiveAccountName ?: "Account", data.account[0].formatBsbAccountNumber()))
        // Throws NoSuchElementException when no map entry's range equals dateRange, so dateRange
        // must come from the map.
        val (financialYearLabel, _) = data.mapFinancialYear.toList().first { it.second == data.dateRange }
        items.add(
            FinancialYearDropDownImpactItem(
                title = "Date range",
                value = financialYearLabel,
                hint = "",
                options = data.mapFinancialYear.keys.toList()
            )
        )
        // Custom Date range items
        if (financialYearLabel == "Custom date") {
            // The custom branch matches the label text exactly, so the map key must be spelled
            // "Custom date". Both dates are formatted day first, with a two-digit day and month
            // and a four-digit year.
            val keyValueItem1 = KeyValueData(title = "Date from", value = data.dateRange.start.formatCalendar("dd/MM/yyyy"), isSmallValue = true)
            val keyValueItem2 = KeyValueData(title = "Date to", value = data.dateRange.end.formatCalendar("dd/MM/yyyy"), isSmallValue = true)
            items.add(DoubleKeyValueItem("dates", keyValueItem1, keyValueItem2))
        }
        items.add(NameInputImpactItem(title = data.name, hint = "Recipient's name"))
        items.add(AddressInputImpactItem(title = data.address, hint = "Recipient's address"))
        return items
    }
}
