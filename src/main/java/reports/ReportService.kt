/*
 * Declares the report operations: listing the report types available for accounts, and downloading
 * balance, tax, audit, interest and tag reports as streams of file progress. The companion maps an
 * audit period label to the code the service expects.
 */
package reports

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.time.model.DateRange
import com.valrevan.service.api.account.AuditServiceReportType
import com.valrevan.service.api.exception.ValidationMacServiceThrowable
import filetransfer.FileProgress
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar

interface ReportService {
    fun getAvailableReports(vararg account: Account): Single<List<ReportType>>

    fun getBalanceReport(accountList: List<String>): Observable<FileProgress>

    fun getTaxReport(accountList: List<String>, financialYear: DateRange): Observable<FileProgress>

    fun getAuditReport(
        encryptedAccountId: String,
        name: String?,
        address: String?,
        fromDate: Calendar,
        toDate: Calendar,
        type: String
    ): Observable<FileProgress>

    fun getAnalyticsProduct(): String

    fun getReportType(reportId: Long): ReportType

    fun hasReports(account: Account): Boolean

    fun getInterestReport(accountList: List<String>): Observable<FileProgress>

    fun getTagReport(
        accountList: List<String>,
        tags: String,
        dateRange: DateRange
    ): Observable<FileProgress>

    /**
     * Labels must match exactly; for example, "Custom date" gives "SD". Any other text, including
     * a change in case, throws ValidationMacServiceThrowable instead of falling back to a default.
     */
    companion object {

        // Maps an audit report period label to its service code
        @AuditServiceReportType
        fun toCode(type: String) = when (type) {
            "Last calendar year" -> "CY"
            "Custom date" -> "SD"
            "Last financial year" -> "FY"
            else -> throw ValidationMacServiceThrowable("unknown AuditReportType $type")
        }
    }
}
