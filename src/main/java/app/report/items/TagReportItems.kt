/*
 * Builds the tag report sheet. A spacer always comes first. Everything else is added only when
 * there are tags to select and no progress bar is showing. That content is an account-count row, a
 * date range hint with any custom start and end dates and the 3, 6 and 12 month flags, and a tag
 * selector holding the selected tags. An optional transaction message follows, with its text taken
 * from string and plural resources.
 */
package app.report.items

import android.view.Gravity
import au.com.valrevan.accountv2.view.item.GenerateStatementsDateRangeHintItem
import au.com.valrevan.budget.view.item.SpannedTextItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.reports.view.item.GenerateReportKeyValueItem
import au.com.valrevan.reports.view.item.SelectTagItem
import app.util3.DateTimeUtils
import app.util3.ResourceProvider
import app.util3.formatLocalDate
import app.resources5.R

class TagReportItems(
        val headerHeight: Int,
        private val stringProvider: ResourceProvider,
) : ReportItemProvider {

    override fun buildItems(data: ReportData): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        items.add(EmptyHeaderItem(headerHeight))
        // When there are no tags to select, or while the progress bar shows, the sheet holds only
        // the spacer.
        if (!data.isNoTagsToSelect && !data.showProgressBar) {
            // The account count is passed twice: once to choose the plural form and once as the
            // format argument.
            items.add(GenerateReportKeyValueItem(
                stringProvider.getResourceString(R.string.select_accounts_title),
                stringProvider.getQuantityString(R.plurals.n_accounts_selected, data.account.size, data.account.size)
            ))

            // Each custom date is converted from epoch millis to a UTC local date, then formatted
            // as a two-digit day, the full month name and the year. A null Calendar stays null.
            val customTagStartDate = data.customTagReportStartDate?.let {
                DateTimeUtils.getUtcLocalDate(it.timeInMillis).formatLocalDate("dd MMMM yyyy")
            }
            val customTagEndDate = data.customTagReportEndDate?.let {
                DateTimeUtils.getUtcLocalDate(it.timeInMillis).formatLocalDate("dd MMMM yyyy")
            }

            items.add(
                GenerateStatementsDateRangeHintItem(
                    item = "generate_tag_report",
                    fromDate = customTagStartDate,
                    toDate = customTagEndDate,
                    is3MonthSelected = data.is3MonthSelected,
                    is6MonthSelected = data.is6MonthSelected,
                    is12MonthSelected = data.is12MonthSelected,
                )
            )

            items.add(SelectTagItem(SelectTagItem.SelectTagItemData(tags = data.selectedTags)))

            val transactionAvailableCount: Int = data.transactionAvailableCount
            // -1 means the count is not known and gives an empty string, which the isNotEmpty
            // check below then drops. A count of 0 uses the no-transactions string instead.
            val selectedWarningText = when (transactionAvailableCount) {
                0 -> stringProvider.getResourceString(R.string.no_transactions_found_for_this_report_tag)
                -1 -> ""
                else -> when (transactionAvailableCount) {
                    // A count equal to maxTransaction uses the "over N" string with the max as its
                    // text. Every other count, including one above the max or a negative other
                    // than -1, uses the plural resource with the count.
                    data.maxTransaction -> stringProvider.getResourceString(R.string.over_n_transactions_tags_report, data.maxTransaction.toString())
                    else -> stringProvider.getQuantityString(R.plurals.n_transactions_in_date_range, transactionAvailableCount, transactionAvailableCount)
                }
            }
            if (selectedWarningText.isNotEmpty()) {
                items.add(SpannedTextItem(item = selectedWarningText, gravity = Gravity.START))
            }

        }

        return items
    }

    companion object {
        const val DEFAULT_SPACING = 8
    }
}
