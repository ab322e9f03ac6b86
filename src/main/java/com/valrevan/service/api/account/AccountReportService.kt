/*
 * Declares the report operations, each returning the report as a raw response body stream, plus
 * constants shared with the implementation. Interest and balance reports let both dates default to
 * null, while audit and tag reports require them.
 */
package com.valrevan.service.api.account

import com.valrevan.service.api.ValrevanService
import java.util.Calendar
import io.reactivex.Observable
import okhttp3.ResponseBody

interface AccountReportService : ValrevanService {

    fun getInterestReport(accountIdList: List<String>, fromDate: Calendar? = null, toDate: Calendar? = null): Observable<ResponseBody>

    fun getBalanceReport(accountIdList: List<String>, fromDate: Calendar? = null, toDate: Calendar? = null): Observable<ResponseBody>

    fun getAuditReport(encryptedAccountId: String,
                       name: String?,
                       address: String?,
                       fromDate: Calendar,
                       toDate: Calendar,
                       type: String): Observable<ResponseBody>

    fun getTagReport(accountIdList: List<String>, fromDate: Calendar, toDate: Calendar, tag: String, reportType: String): Observable<ResponseBody>


    companion object {
        // Request names the implementation tags each call with for analytics.
        const val REQUEST_GET_INTEREST_REPORT = "getInterestReport"
        const val REQUEST_GET_TAG_REPORT = "getTagReport"
        const val REQUEST_GET_BALANCE_REPORT = "getBalanceReport"
        const val REQUEST_GET_AUDIT_REPORT = "getAuditReport"

        // Codes for the audit type; the implementation passes type through unchanged.
        const val AUDIT_SERVICE_CALENDAR_YEAR = "CY"
        const val AUDIT_SERVICE_FINANCIAL_YEAR = "FY"
        const val AUDIT_SERVICE_CUSTOM_DATE = "SD"
    }
}
