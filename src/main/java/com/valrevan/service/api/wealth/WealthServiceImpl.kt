/*
 * Fetches wealth-account data through ChannelServicesAPI and returns it to WealthService callers
 * as RxJava Single or Observable streams. Every method that takes an accountId first passes that
 * id and ACCOUNT_ID_PREFIX through s_2.S0, and it sends that result to the API rather than the raw
 * id. Most API results then go through toDataOrThrowable, and each returned stream is tagged with
 * a label through snitchToAnalytics. The class declares no fields of its own, so its methods need
 * no particular call order.
 */
package com.valrevan.service.api.wealth

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.model.toDataOrThrowable
import com.valrevan.service.api.wealth.model.CorporateActionsDto
import com.valrevan.service.api.wealth.model.PortfolioDto
import com.valrevan.service.api.wealth.model.assetallocation.AssetAllocationDto
import com.valrevan.service.api.wealth.model.balancehistory.BalanceHistoryDto
import com.valrevan.service.api.wealth.model.beneficiary.WealthDetailsBeneficiaryListDto
import com.valrevan.service.api.wealth.model.insurance.WealthDetailsInsuranceListDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPensionDto
import com.valrevan.service.api.wealth.model.personal.WealthDetailsPersonalDto
import com.valrevan.service.api.wealth.model.statements.WealthStatementsDto
import com.valrevan.service.api.wealth.model.superannuation.WealthDetailsSuperDto
import app.util3.formatCalendar
import tw.s_2
import java.util.Calendar
import java.util.Date
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

/**
 * The API and analytics objects go straight to BaseChannelService, which is where
 * channelServicesAPI and snitchToAnalytics come from.
 */
class WealthServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) :
    BaseChannelService(channelServicesAPI, analytics), WealthService {

    override fun getAssetAllocation(accountId: String): Single<AssetAllocationDto> {
        // The converted id is what reaches the API, so every account-based method here must build
        // it the same way.
        val assetAllocationAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getAssetAllocation(assetAllocationAccountId).toDataOrThrowable()
            .snitchToAnalytics("getAssetAllocation")
    }

    override fun getBalanceHistory(accountId: String, from: Calendar, to: Calendar): Single<BalanceHistoryDto> {
        val balanceHistoryAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        // Both bounds use the yyyy-MM-dd pattern, so month 3 and day 5 are sent as 03 and 05, and
        // the from and to values keep the order the caller gave.
        val formattedFrom = from.formatCalendar("yyyy-MM-dd")
        val formattedTo = to.formatCalendar("yyyy-MM-dd")
        return channelServicesAPI.getWealthBalanceHistory(balanceHistoryAccountId, formattedFrom, formattedTo)
            .toDataOrThrowable()
            .snitchToAnalytics("getWealthBalanceHistory")
    }

    override fun getCorporateActions(accountId: String): Single<CorporateActionsDto> {
        val assetAllocationAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getCorporateActions(assetAllocationAccountId).toDataOrThrowable()
            .snitchToAnalytics("getCorporateActions")
    }

    override fun getLastMarketDataUpdated(): Single<String> {
        // A missing timestamp becomes an empty string, so subscribers never receive null.
        return channelServicesAPI.getLastMarketDataUpdated().toDataOrThrowable()
            .map { result -> result.timestamp ?: "" }
            .snitchToAnalytics("getMarketDataTimestamp")
    }

    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        // Builds a fresh MacServiceThrowable from four fields of the old one: status code, error
        // type, url and message.
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    override fun getPortfolio(accountId: String, day: Date): Single<PortfolioDto> {
        // Uses the shared ValrevanService date format rather than the yyyy-MM-dd pattern in
        // getBalanceHistory.
        val date = ValrevanService.SIMPLE_DATE_FORMAT.format(day)
        val portfolioAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        // The portfolio is always requested with the "concise" view, and the date is formatted by
        // the shared ValrevanService.SIMPLE_DATE_FORMAT.
        return channelServicesAPI.getPortfolio(portfolioAccountId, date, "concise")
            .toDataOrThrowable()
            .snitchToAnalytics("getPortfolio")
    }

    override fun getSmaDetails(accountId: String, smaId: String, day: Date): Single<PortfolioDto> {
        val date = ValrevanService.SIMPLE_DATE_FORMAT.format(day)
        val portfolioAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        // smaId and the formatted date are passed unchanged, and only the account id is converted.
        return channelServicesAPI.getSmaDetails(portfolioAccountId, smaId, date)
            .toDataOrThrowable()
            .snitchToAnalytics("getSmaDetails")
    }

    override fun getWealthAccountStatements(accountId: String): Single<WealthStatementsDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        // The API result is returned with only the analytics label added, and it does not go
        // through toDataOrThrowable.
        return channelServicesAPI.getWealthAccountStatements(wealthDetailsAccountId)
            .snitchToAnalytics("getWealthAccountStatements")
    }

    override fun getWealthDetailsBeneficiaries(accountId: String): Single<WealthDetailsBeneficiaryListDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getWealthAccountDetailsBeneficiaries(wealthDetailsAccountId)
            .toDataOrThrowable()
            .snitchToAnalytics("getWealthAccountDetailsBeneficiary")
    }

    override fun getWealthDetailsInsurance(accountId: String): Single<WealthDetailsInsuranceListDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        // The true flag is fixed for every caller, and the raw response is mapped here instead of
        // going through toDataOrThrowable.
        return channelServicesAPI.getWealthAccountDetailsInsurance(wealthDetailsAccountId, true)
            .map { response ->
                val dataList = response.data
                // Only the first element is kept, so a data list of three entries yields element 0
                // and drops the other two.
                if (!dataList.isNullOrEmpty()) {
                    dataList[0]
                } else {
                    // Empty or missing data falls back to a default insurance list
                    WealthDetailsInsuranceListDto()
                }
            }.snitchToAnalytics("getWealthAccountDetailsInsurance")
    }

    override fun getWealthDetailsPension(accountId: String): Single<WealthDetailsPensionDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getWealthAccountDetailsPension(wealthDetailsAccountId)
            .toDataOrThrowable()
            .snitchToAnalytics("getWealthAccountDetailsPension")
    }

    override fun getWealthDetailsPersonal(accountId: String): Single<WealthDetailsPersonalDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getWealthAccountDetailsPersonal(wealthDetailsAccountId)
            .toDataOrThrowable()
            .snitchToAnalytics("getWealthAccountDetailsPersonal")
    }

    override fun getWealthDetailsSuper(accountId: String): Single<WealthDetailsSuperDto> {
        val wealthDetailsAccountId = s_2.S0(accountId, ACCOUNT_ID_PREFIX)
        return channelServicesAPI.getWealthAccountDetailsSuperAnnuation(wealthDetailsAccountId)
            .toDataOrThrowable()
            .snitchToAnalytics("getWealthAccountDetailsSuper")
    }

    override fun getWealthStatementPdf(pdfUrl: String): Observable<ResponseBody> {
        // The URL goes to the API unchanged, with no s_2.S0 step, and the raw ResponseBody stream
        // is returned as an Observable.
        return channelServicesAPI.getWealthStatementPdf(pdfUrl)
            .snitchToAnalytics("getWealthStatementPdf")
    }

    companion object {
        /**
         * Every account-based method above passes this value as the second argument to s_2.S0.
         */
        const val ACCOUNT_ID_PREFIX = "WAS"
    }
}
