/*
 * Builds the financial-year report sheet. It adds a spacer of the given height, a row with the
 * selected-account count, and a financial-year dropdown. When the transaction count is known, it
 * then adds a text line saying how many transactions the report will show.
 */
package app.report.items

import android.view.Gravity
import au.com.valrevan.budget.view.item.SpannedTextItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.reports.view.item.FinancialYearDropDownImpactItem
import au.com.valrevan.reports.view.item.GenerateReportKeyValueItem
import app.util3.pluralSuffix

class FinancialYearTransactionItems(
    val headerHeight: Int
) : ReportItemProvider {

    override fun buildItems(data: ReportData): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        items.add(EmptyHeaderItem(headerHeight))
        val accounts = data.account
        val selectAccountLabelPrimary = "${accounts.size} account${accounts.size.pluralSuffix()} selected"
        items.add(GenerateReportKeyValueItem(title = "Select accounts", value = selectAccountLabelPrimary))
        // Finds the label whose range equals the current dateRange. first throws
        // NoSuchElementException when no entry matches, so dateRange must be one of the map's
        // values. The map's insertion order sets the dropdown's option order.
        val (financialYearLabel, _) = data.mapFinancialYear.toList().first { it.second == data.dateRange }
        items.add(
            FinancialYearDropDownImpactItem(
                title = "Financial year", value = financialYearLabel, hint = "",
                options = data.mapFinancialYear.keys.toList()
            )
        )
        val transactionAvailableCount = data.transactionAvailableCount
        // The default of -1 means the count is not known, so no text line is added. Any negative
        // count is skipped the same way.
        if (transactionAvailableCount >= 0) {
            val selectedWarningText = when (transactionAvailableCount) {
                0 -> "No transactions found for this report."
                // A count equal to maxTransaction is shown as "Over N", so a count of 500 with a
                // max of 500 reads "Over 500 transactions". A count above the max does not match
                // and falls to else, which shows the exact number.
                data.maxTransaction -> "<b>Over ${data.maxTransaction} transactions</b> will be displayed in this report."
                else -> "<b>$transactionAvailableCount transaction${transactionAvailableCount.pluralSuffix()}</b> will be displayed in this report."
            }
            items.add(
                SpannedTextItem(
                    item = selectedWarningText, gravity = Gravity.START
                )
            )


        }

        return items
    }

}
