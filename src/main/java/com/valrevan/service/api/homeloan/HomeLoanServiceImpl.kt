/*
 * Implements the home-loan calls by building request bodies for ChannelServicesV2API and tagging
 * each returned stream with snitchToAnalytics under the interface's request-name constant. The two
 * lookups read a GraphQL query text from a raw resource through the application Context each time
 * they are called, and pair it with a variables map. The dismissal sends a typed DTO instead.
 * getValrevanThrowable overrides the BaseService hook by copying four fields of the incoming
 * MacServiceThrowable into a new one.
 */
package com.valrevan.service.api.homeloan

import analytics2.Analytics

import android.content.Context

import app.util3.readRawText

import com.valrevan.service.R
import com.valrevan.service.api.BaseService
import com.valrevan.service.api.ChannelServicesV2API
import com.valrevan.service.api.GraphQLQueryDto
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.homeloan.model.DismissExcessOffsetFundDto
import com.valrevan.service.api.homeloan.model.HomeLoanExcessOffsetFundsDto
import com.valrevan.service.api.homeloan.model.LoanExcessOffsetFundFaStatusRepaymentDto

import io.reactivex.Completable
import io.reactivex.Single

class HomeLoanServiceImpl(private val channelServicesV2API: ChannelServicesV2API,
                          analytics: Analytics,
                          private val applicationContext: Context) : BaseService(analytics), HomeLoanService {

    /**
     * Sends the raw query with the ids as its only variable, resourceIds.
     */
    override fun getHomeLoanExcessOffsetAccounts(resourceIds: List<String>): Single<HomeLoanExcessOffsetFundsDto> {
        return channelServicesV2API.getHomeLoanExcessOffsetAccounts(
                        GraphQLQueryDto(
                                applicationContext.resources.readRawText(R.raw.pb_accounts__home_loan_excess_offsets),
                                mapOf(Pair("resourceIds", resourceIds))
                        ))
                .snitchToAnalytics(HomeLoanService.REQUEST_GET_HOME_LOAN_EXCESS_OFFSET_ACCOUNTS)
    }

    /**
     * Besides the ids, the variables ask to include accounts of other borrowers and filter cases
     * to the IN_PLACE status. A fixed string is passed as the third argument to GraphQLQueryDto.
     */
    override fun getLoanExcessOffsetAndFaStatusAndRepayment(resourceIds: List<String>): Single<LoanExcessOffsetFundFaStatusRepaymentDto> {
        return channelServicesV2API.getLoanExcessOffsetAndFaStatusAndRepayment(
                        GraphQLQueryDto(
                                applicationContext.resources.readRawText(R.raw.pb_accounts__get_home_loan_excess_offset_and_fa_status_and_repayments),
                                mapOf(
                                        Pair("resourceIds", resourceIds),
                                        Pair("includeOtherBorrowerAccounts", true),
                                        Pair("faCaseFilter", mapOf(Pair("faStatuses", listOf("IN_PLACE"))))
                                ),
                                "loanAccountsHomePage_android"
                        ))
                .snitchToAnalytics(HomeLoanService.REQUEST_GET_LOAN_EXCESS_OFFSET_FA_STATUS_REPAYMENT)
    }

    /**
     * The single resourceId is wrapped as the only dismissal in eventIds, so one call dismisses
     * one fund.
     */
    override fun dismissExcessOffsetFund(resourceId: String): Completable {
        return channelServicesV2API.dismissExcessOffsetFund(
                DismissExcessOffsetFundDto(
                        value = DismissExcessOffsetFundDto.DismissExcessOffsetFundValueDto(
                                eventIds = listOf(DismissExcessOffsetFundDto.DismissalDto(resourceId))
                        )
                ))!!
                .snitchToAnalytics(HomeLoanService.REQUEST_DISMISS_EXCESS_OFFSET_FUND)
    }

    /**
     * Builds a new throwable from httpStatusCode, errorType, url and message. Only these four
     * values are taken from the old instance.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(
                httpStatusCode = macServiceThrowableOld.httpStatusCode,
                errorType = macServiceThrowableOld.errorType,
                url = macServiceThrowableOld.url,
                message = macServiceThrowableOld.message
        )
    }
}
