/*
 * Declares the transaction-statistics search contract, together with the query keys and values its
 * implementation uses to build requests. There are two overloads: a short one that takes a single
 * field value, and a full one that adds filters for dates, categories, tags, amount and
 * credit/debit direction. Both return a Single of StatsDto. The companion constants name the query
 * keys, the aggregation field values allowed by FieldSearchQuery, the transaction statuses and the
 * request names.
 */
package com.valrevan.service.api.stats

import androidx.annotation.StringDef
import com.valrevan.service.api.stats.model.StatsDto
import io.reactivex.Single

interface StatsService {

    /**
     * offset defaults to 0 here, and overriding functions inherit that default. In
     * StatsServiceImpl a null or empty filter is left out of the query.
     */
    fun searchAggregatedTransactionSummary(searchQueryField: String,
                                           searchQuery: String,
                                           fieldValues: List<String>,
                                           accountList: List<String>,
                                           fromTransactionDate: String?,
                                           toTransactionDate: String?,
                                           excludeHideFromInsights: Boolean,
                                           addDebitCredit: Boolean,
                                           category: List<String>?,
                                           tags: List<String>?,
                                           amount: String?,
                                           offset: Int = 0,
                                           direction: Direction?): Single<StatsDto>

    fun searchAggregatedTransactionSummary(search: String,
                                           fieldValue: String,
                                           accountList: List<String>,
                                           excludeHideFromInsights: Boolean
    ): Single<StatsDto>



    /**
     * value is the string StatsServiceImpl sends as the direction query parameter.
     */
    enum class Direction(val value: String) {
        ONLY_CREDIT_TRANSACTIONS("CR"),
        ONLY_DEBIT_TRANSACTIONS("DR"),
        BOTH_TRANSACTIONS("ALL")
    }
    /**
     * This StringDef has source retention, so it only lets lint limit annotated Strings to the
     * four field constants; nothing of it remains at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    @StringDef(QUERY_FIELD_TYPE_DATE, QUERY_FIELD_TYPE_MERCHANTS, QUERY_FIELD_TYPE_CATEGORY, QUERY_FIELD_TYPE_TAGS)
    annotation class FieldSearchQuery


    companion object {

        @FieldSearchQuery
        const val QUERY_FIELD_TYPE_DATE = "index_date"

        @FieldSearchQuery
        const val QUERY_FIELD_TYPE_MERCHANTS = "m_group"

        @FieldSearchQuery
        const val QUERY_FIELD_TYPE_CATEGORY = "category"

        @FieldSearchQuery
        const val QUERY_FIELD_TYPE_TAGS = "tags"

        /**
         * Request names; StatsServiceImpl passes REQUEST_SEARCH_AGGREGATED to snitchToAnalytics.
         */
        const val REQUEST_SEARCH_TOP_CATEGORIES = "searchTopCategories"
        const val REQUEST_SEARCH_SPENDING_TRENDS_FOR_CATEGORY = "searchSpendingTrendsForCategory"
        const val REQUEST_SEARCH_AGGREGATED = "searchAggregated"
        const val REQUEST_SEARCH_OVER_TIME = "searchOverTime"

        /**
         * StatsServiceImpl always sends both statuses, joined, as the status value.
         */
        const val TRANSACTION_STATUS_PAST = "posted"
        const val TRANSACTION_STATUS_PENDING = "pending"

        const val QUERY_STATUS = "status"

        /**
         * Keys for the optional filters. QUERY_PARAM_CATEGORY and QUERY_PARAM_TAGS hold the same
         * strings as the field types above, but those constants are sent as query keys, while the
         * field types are sent as values of the field key.
         */
        const val QUERY_PARAM_DONT_COMPUTE = "dont-compute"
        const val QUERY_PARAM_GLOBAL_SEARCH = "q"
        const val QUERY_PARAM_CATEGORY = "category"
        const val QUERY_PARAM_TAGS = "tags"
        const val QUERY_PARAM_TO_TRANSACTION_DATE = "to-transaction-date"
        const val QUERY_PARAM_FROM_TRANSACTION_DATE = "from-transaction-date"
        const val QUERY_PARAM_ACCOUNT_SEARCH = "description"
        const val QUERY_PARAM_AMOUNT = "amount"
        const val QUERY_PARAM_DIRECTION = "direction"

        /**
         * buildStatsSummaryOptions always sends limit as 0 and summary and echo-params as true.
         */
        const val QUERY_SUMMARY = "summary"
        const val QUERY_ECHO_PARAMS = "echo-params"
        const val QUERY_LIMIT = "limit"
        const val QUERY_OFFSET = "offset"
        const val QUERY_FIELD = "field"
        const val QUERY_DEBIT_CREDIT = "debit_credit"
    }
}
