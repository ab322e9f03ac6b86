/*
 * Serializable snapshot of the report sheet's inputs, which the ReportItemProvider implementations
 * read to build their items.
 */
package app.report.items

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.time.model.DateRange
import java.io.Serializable
import java.util.Calendar

data class ReportData(
        val account: List<Account> = emptyList(),
        val transactionAvailableCount: Int = -1,
        val transactionAvailableCountRequested: Int = -1,
        val dateRange: DateRange,
        val mapFinancialYear: LinkedHashMap<String, DateRange>,
        val name: String? = null,
        val address: String? = null,
        val maxTransaction: Int,
        val customTagReportStartDate: Calendar? = null,
        val customTagReportEndDate: Calendar? = null,
        val is3MonthSelected: Boolean = false,
        val is6MonthSelected: Boolean = false,
        val is12MonthSelected: Boolean = false,
        val isNoTagsToSelect: Boolean = false,
        val showProgressBar: Boolean = false,
        val selectedTags: List<String> = emptyList(),
) : Serializable {

    companion object {
        const val DEFAULT_SPACING = 8
    }
}
