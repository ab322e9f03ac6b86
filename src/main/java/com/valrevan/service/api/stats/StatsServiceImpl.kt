/*
 * Implements the stats search by turning its arguments into a query map and calling
 * getTransactionStatsSummary on channelServicesAPI with a comma-joined account list. The short
 * overload routes into the full one, so every request goes through buildStatsSummaryOptions. The
 * response is mapped to its summary StatsDto, which is given the echoed request's date and span.
 * The result is then passed through snitchToAnalytics under REQUEST_SEARCH_AGGREGATED.
 */
package com.valrevan.service.api.stats

import analytics2.Analytics
import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.stats.model.StatsDto
import app.core.BsbFormatter.joinWithCommaArray
import io.reactivex.Single

class StatsServiceImpl(channelServicesAPI: ChannelServicesAPI, analytics: Analytics) : BaseChannelService(channelServicesAPI, analytics), StatsService {
    /**
     * Builds a new MacServiceThrowable from only the old one's status code, error type, url and
     * message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable): MacServiceThrowable {
        return MacServiceThrowable(macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType, macServiceThrowableOld.url, macServiceThrowableOld.message)
    }

    /**
     * Builds a fresh map on each call. Optional filters are added only when they are given. For
     * example, category ["a","b"] gives category="a,b". A null or empty list, a null or empty
     * amount, and a null direction add nothing.
     */
    fun buildStatsSummaryOptions(searchQueryField: String, searchQuery: String, fieldValues: List<String>, fromTransactionDate: String?, toTransactionDate: String?, excludeHideFromInsights:Boolean, addDebitCredit: Boolean, category: List<String>?, tags: List<String>?, amount: String?, offset: Int = 0, direction: StatsService.Direction?): HashMap<String, Any> {
        val hashMap = hashMapOf<String, Any>()
        // An empty query leaves searchQueryField out entirely instead of sending an empty value.
        if (searchQuery.isNotEmpty()){
            hashMap[searchQueryField] = searchQuery
        }
        hashMap[StatsService.QUERY_SUMMARY] = true
        hashMap[StatsService.QUERY_ECHO_PARAMS] = true
        hashMap[StatsService.QUERY_LIMIT] = 0
        hashMap[StatsService.QUERY_OFFSET] = offset
        // Field values are comma-joined, so ["category","tags"] gives "category,tags". An empty
        // list still sends an empty string.
        hashMap[StatsService.QUERY_FIELD] = fieldValues.joinToString(",")
        hashMap[StatsService.QUERY_DEBIT_CREDIT] = addDebitCredit
        // dont-compute is only ever sent as true; false leaves the key out.
        if (excludeHideFromInsights){
            hashMap[StatsService.QUERY_PARAM_DONT_COMPUTE] = true
        }
        // status always names both pending and posted, joined by joinWithCommaArray.
        hashMap[StatsService.QUERY_STATUS] = joinWithCommaArray(StatsService.TRANSACTION_STATUS_PENDING, StatsService.TRANSACTION_STATUS_PAST)

        // Dates are sent only as a pair. If either one is null, both are dropped, so a one-sided
        // range never goes out.
        if (fromTransactionDate != null && toTransactionDate != null ){
            hashMap[StatsService.QUERY_PARAM_FROM_TRANSACTION_DATE] = fromTransactionDate
            hashMap[StatsService.QUERY_PARAM_TO_TRANSACTION_DATE] = toTransactionDate
        }
        if (category != null && category.isNotEmpty() ){
            hashMap[StatsService.QUERY_PARAM_CATEGORY] = category.joinToString(",")
        }
        if (tags != null && tags.isNotEmpty()){
            hashMap[StatsService.QUERY_PARAM_TAGS] = tags.joinToString(",")
        }
        if (amount != null && amount.isNotEmpty()){
            hashMap[StatsService.QUERY_PARAM_AMOUNT] = amount
        }
        if (direction !=null){
            hashMap[StatsService.QUERY_PARAM_DIRECTION] = direction.value
        }
        return hashMap

    }


    /**
     * This short form puts search under the global key q with one field and no dates or filters.
     * It sets addDebitCredit to true, and offset takes the default 0.
     */
    override fun searchAggregatedTransactionSummary(search: String, fieldValue: String, accountList: List<String>, excludeHideFromInsights:Boolean): Single<StatsDto> {
        return searchAggregatedTransactionSummary(searchQueryField = StatsService.QUERY_PARAM_GLOBAL_SEARCH,
                searchQuery = search, fieldValues = listOf(fieldValue), accountList = accountList,
                fromTransactionDate = null, toTransactionDate = null, excludeHideFromInsights = excludeHideFromInsights,
                addDebitCredit = true, category = null, tags = null, amount = null, direction = null)
    }


    override fun searchAggregatedTransactionSummary(searchQueryField: String,
                                                    searchQuery: String,
                                                    fieldValues: List<String>,
                                                    accountList: List<String>,
                                                    fromTransactionDate: String?,
                                                    toTransactionDate: String?,
                                                    excludeHideFromInsights:Boolean,
                                                    addDebitCredit: Boolean,
                                                    category: List<String>?,
                                                    tags: List<String>?,
                                                    amount: String?,
                                                    offset: Int,
                                                    direction: StatsService.Direction?): Single<StatsDto> {
        // An empty account list throws here, synchronously, before any request is built, rather
        // than failing through the Single.
        if (accountList.isEmpty()) {
            throw IllegalArgumentException("accountIdList must be non null non empty")
        }
        // The accounts go as one string, so ["A1","B2"] becomes "A1,B2".
        return this.channelServicesAPI.getTransactionStatsSummary(accountList.joinToString(","),
                buildStatsSummaryOptions(searchQueryField, searchQuery, fieldValues, fromTransactionDate, toTransactionDate,
                        excludeHideFromInsights, addDebitCredit, category, tags, amount, offset, direction)).map {

            // The summary object is changed in place and is the value the mapped Single emits.
            val summary: StatsDto = it.summary
            // Copy the echoed request's date and span onto the summary when present
            it.meta?.request?.let { request ->
                summary.statsDate = request.statsDate
                // statsDate is copied whenever the request is echoed, with no check on its own
                // value. span is only overwritten when statsSummary is present.
                request.statsSummary?.let { statsSummary ->
                    summary.span = statsSummary.span
                }
            }
            // The mapped Single is then wrapped by snitchToAnalytics with the
            // REQUEST_SEARCH_AGGREGATED label.
            summary

        }.snitchToAnalytics(StatsService.REQUEST_SEARCH_AGGREGATED)


    }

}
