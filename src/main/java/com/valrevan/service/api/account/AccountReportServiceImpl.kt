/*
 * Implements the report operations by checking input, formatting dates as yyyy-MM-dd text and
 * delegating to ChannelServicesAPI. Each stream is then tagged through snitchToAnalytics with its
 * request name. Interest, balance and tag reports reject an empty account list by returning an
 * error Observable instead of throwing, so the failure reaches the subscriber like any other
 * error. The audit report takes a single encrypted account id and so has no such check.
 */
package com.valrevan.service.api.account

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.report.model.AuditReportDto
import app.util3.formatCalendar
import java.util.Calendar
import io.reactivex.Observable
import okhttp3.ResponseBody

class AccountReportServiceImpl(
        channelServicesAPI: ChannelServicesAPI,
        analytics: Analytics
) : AccountReportService, BaseChannelService(channelServicesAPI, analytics) {

    override fun getInterestReport(accountIdList: List<String>,
                                   fromDate: Calendar?,
                                   toDate: Calendar?): Observable<ResponseBody> {

        // An empty list never reaches the network call.
        if (accountIdList.isEmpty()) {
            return Observable.error(MacServiceThrowable("accountIdList can not be empty, you must provide at least one account"))
        }

        // A null date stays null rather than becoming a string, and is passed on to the API as
        // null.
        val fromDateString = if (fromDate != null) {
            val format = "yyyy-MM-dd"
            fromDate.formatCalendar(format)
        } else {
            null
        }
        val endDateString = if (toDate != null) {
            val format = "yyyy-MM-dd"
            toDate.formatCalendar(format)
        } else {
            null
        }

        // The list is passed as is, unlike the tag report, which joins the ids.
        return channelServicesAPI.getInterestReport(accountIdList, fromDateString, endDateString)
                .snitchToAnalytics(AccountReportService.REQUEST_GET_INTEREST_REPORT)
    }

    /**
     * Same steps as the interest report; only the API call and the analytics name differ.
     */
    override fun getBalanceReport(accountIdList: List<String>, fromDate: Calendar?, toDate: Calendar?): Observable<ResponseBody> {

        if (accountIdList.isEmpty()) {
            return Observable.error(MacServiceThrowable("accountIdList can not be empty, you must provide at least one account"))
        }

        val fromDateString = if (fromDate != null) {
            val format = "yyyy-MM-dd"
            fromDate.formatCalendar(format)
        } else {
            null
        }
        val endDateString = if (toDate != null) {
            val format = "yyyy-MM-dd"
            toDate.formatCalendar(format)
        } else {
            null
        }

        return channelServicesAPI.getBalanceReport(accountIdList, fromDateString, endDateString)
                .snitchToAnalytics(AccountReportService.REQUEST_GET_BALANCE_REPORT)

    }

    override fun getAuditReport(encryptedAccountId: String,
                                name: String?,
                                address: String?,
                                fromDate: Calendar,
                                toDate: Calendar,
                                type: String): Observable<ResponseBody> {
        // Both dates are required here, so there is no null branch.
        val dateFromFormatted = fromDate.formatCalendar("yyyy-MM-dd")
        val dateToFormatted = toDate.formatCalendar("yyyy-MM-dd")

        // A missing name or address becomes an empty string via orEmpty before the DTO is built.
        return channelServicesAPI.getAuditReport(encryptedAccountId,
                AuditReportDto(
                        name.orEmpty(),
                        address.orEmpty(),
                        dateFromFormatted,
                        dateToFormatted,
                        type))
                .snitchToAnalytics(AccountReportService.REQUEST_GET_AUDIT_REPORT)
    }

    override fun getTagReport(accountIdList: List<String>, fromDate: Calendar, toDate: Calendar, tag: String, reportType: String): Observable<ResponseBody> {
        if (accountIdList.isEmpty()) {
            return Observable.error(MacServiceThrowable("accountIdList can not be empty, you must provide at least one account"))
        }

        val fromDateFormatted = fromDate.formatCalendar("yyyy-MM-dd")
        val toDateFormatted = toDate.formatCalendar("yyyy-MM-dd")

        // Ids are joined with commas, so ["A1", "B2"] becomes "A1,B2".
        return channelServicesAPI.getTagReport(tag, accountIdList.joinToString(","), fromDateFormatted, toDateFormatted, reportType)
                .snitchToAnalytics(AccountReportService.REQUEST_GET_TAG_REPORT)
    }

    /**
     * Builds a new plain MacServiceThrowable from four fields of the old one, so a subclass type
     * such as BusinessMacServiceThrowable is not kept.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }
}
