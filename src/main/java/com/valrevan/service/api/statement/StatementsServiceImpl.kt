/*
 * Implements the statement operations. For each product type and set of account flags, it picks
 * which ChannelServicesAPI endpoint to call and which query map to send, then wraps the resulting
 * stream with snitchToAnalytics under a per-operation label. A missing token or id, or an unknown
 * product type, is not thrown but returned as an error stream carrying a MacServiceThrowable, so
 * callers handle it on the same path as network failures. isTowerMigrationEnabled is fixed at
 * construction and moves non-core mortgage traffic, and for listing also non-core car loans, onto
 * the core endpoints.
 */
package com.valrevan.service.api.statement

import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_ACCOUNT_ID
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_ACCOUNT_TYPE
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_ACCOUNT_TYPE_CORE
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_ACCOUNT_TYPE_MORTGAGE
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_NUM_YEARS
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_PERIOD
import com.valrevan.service.api.statement.StatementsService.Companion.QUERY_PARAM_TOKEN
import com.valrevan.service.api.statement.StatementsService.Companion.REQUEST_GENERATE_MONTHLY_STATEMENT
import com.valrevan.service.api.statement.StatementsService.Companion.REQUEST_GET_STATEMENT
import com.valrevan.service.api.statement.StatementsService.Companion.REQUEST_GET_STATEMENTS
import com.valrevan.service.api.statement.StatementsService.Companion.REQUEST_GET_STATEMENT_AS_PDF
import com.valrevan.service.api.statement.StatementsService.Companion.REQUEST_GET_TRANSACTION_REPORT

import analytics2.Analytics

import app.util3.formatCalendar

import com.valrevan.service.api.BaseChannelService
import com.valrevan.service.api.ChannelServicesAPI
import com.valrevan.service.api.exception.MacServiceThrowable
import com.valrevan.service.api.statement.model.StatementDto
import com.valrevan.service.api.statement.model.StatementListDto
import com.valrevan.service.api.statement.model.StatementListDtoWrapper

import java.util.Calendar

import ku.l_2
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

class StatementsServiceImpl(
    channelServicesAPI: ChannelServicesAPI,
    analytics: Analytics,
    private val isTowerMigrationEnabled: Boolean
) :
    BaseChannelService(channelServicesAPI, analytics), StatementsService {

    companion object {
        /**
         * Used to build the period: a single-digit month gets a leading zero and is joined to the
         * year with a dash.
         */
        private const val MONTH_PREDECESSOR = "0"
        private const val MONTH_YEAR_SEPARATOR = "-"
    }

    override fun generateMonthlyStatement(
        accountId: String,
        selectedMonth: Int,
        selectedYear: Int
    ): Observable<ResponseBody> {
        // Months are not range-checked: selectedMonth 3 gives "03" and 12 stays "12", while 0
        // becomes "00" and -1, already two characters long, stays "-1".
        val monthStr = selectedMonth.toString()
        val month = if (monthStr.length == 1) MONTH_PREDECESSOR + monthStr else monthStr
        val period = "$selectedYear$MONTH_YEAR_SEPARATOR$month"
        val queryMap = HashMap<String, Any>()
        queryMap[QUERY_PARAM_ACCOUNT_ID] = accountId
        queryMap[QUERY_PARAM_PERIOD] = period
        return channelServicesAPI.generateMonthlyStatement(queryMap)
            .snitchToAnalytics(REQUEST_GENERATE_MONTHLY_STATEMENT)
    }

    override fun getAccountStatements(
        accountId: String,
        billingCycle: List<String>
    ): Single<List<StatementDto>> {
        return channelServicesAPI.getStatementSummary(accountId, billingCycle)
            .map {
                // Null data in the response becomes an empty list, so subscribers never receive
                // null.
                it.data ?: listOf()
            }
            .snitchToAnalytics(REQUEST_GET_STATEMENT)
    }

    /**
     * The lambda wraps a StatementListDto in a StatementListDtoWrapper; it is applied with map
     * only to getStatementsForCoreAndCashAccounts results, while getStatementsForNonCoreAccounts
     * is returned without it.
     */
    private fun convertToWrapper(): l_2<StatementListDto, StatementListDtoWrapper> {
        return l_2 { statementList ->
            StatementListDtoWrapper(statementList)
        }
    }

    /**
     * Builds a new MacServiceThrowable from the old one's status code, error type, url and
     * message.
     */
    override fun getValrevanThrowable(macServiceThrowableOld: MacServiceThrowable)
            : MacServiceThrowable =
        MacServiceThrowable(
            macServiceThrowableOld.httpStatusCode, macServiceThrowableOld.errorType,
            macServiceThrowableOld.url, macServiceThrowableOld.message
        )

    override fun getStatementAsPdf(
        statementId: String,
        productType: String,
        isCoreAccount: Boolean
    ): Observable<ResponseBody> {
        // Cash-like types and core_car_loan always use the cash-and-core endpoint, and credit_card
        // always uses the non-core one. Mortgage with isCoreAccount false and migration off goes
        // non-core. Matching is exact, so "Cash" falls to the error branch.
        return when (productType) {
            "cash", "core_car_loan", "savings", "bsa", "transaction", "term_deposit" ->
                channelServicesAPI.getStatementAsPdfForCashAndCore(statementId)
                    .snitchToAnalytics(REQUEST_GET_STATEMENT_AS_PDF)
            "mortgage" -> (if (isCoreAccount || isTowerMigrationEnabled) {
                channelServicesAPI.getStatementAsPdfForCashAndCore(statementId)
            } else {
                channelServicesAPI.getStatementAsPdfForNonCoreAccounts(statementId)
            }).snitchToAnalytics(REQUEST_GET_STATEMENT_AS_PDF)
            "credit_card" -> channelServicesAPI.getStatementAsPdfForNonCoreAccounts(
                statementId
            ).snitchToAnalytics(REQUEST_GET_STATEMENT_AS_PDF)
            else -> Observable.error<ResponseBody>(
                MacServiceThrowable("$productType is not supported yet")
            ).snitchToAnalytics(REQUEST_GET_STATEMENT_AS_PDF)
        }
    }

    override fun getStatements(
        productType: String,
        accountId: String?,
        accountToken: String?,
        numberOfYears: Int,
        isCoreAccount: Boolean
    ): Single<StatementListDtoWrapper> {
        // Filled only by the branches that call getStatementsForCoreAndCashAccounts; the non-core
        // branches leave it empty.
        val queryMap = HashMap<String, Any>()
        return when (productType) {
            "cash", "term_deposit" -> {
                // Returns from getStatements immediately with an error Single; empty or
                // whitespace-only tokens count as missing.
                if (accountToken.isNullOrBlank()) {
                    return Single.error<StatementListDtoWrapper>(MacServiceThrowable("accountToken can not be null"))
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                }
                // A core account sends the token plus account type core and no year count. A
                // non-core account sends the token and numberOfYears with no account type, so
                // numberOfYears is ignored whenever isCoreAccount is true.
                if (isCoreAccount) {
                    queryMap[QUERY_PARAM_TOKEN] = accountToken as Any
                    queryMap[QUERY_PARAM_ACCOUNT_TYPE] = QUERY_PARAM_ACCOUNT_TYPE_CORE
                    channelServicesAPI.getStatementsForCoreAndCashAccounts(queryMap)
                        .map(convertToWrapper())
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                } else {
                    queryMap[QUERY_PARAM_TOKEN] = accountToken as Any
                    queryMap[QUERY_PARAM_NUM_YEARS] = numberOfYears
                    channelServicesAPI.getStatementsForCoreAndCashAccounts(queryMap)
                        .map(convertToWrapper())
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                }
            }
            "core_car_loan", "mortgage" -> {
                // The token is required here, and any account that is not core is sent as
                // mortgage. For example, core_car_loan with isCoreAccount false and migration on
                // sends account-type "mortgage".
                if (isCoreAccount || isTowerMigrationEnabled) {
                    if (accountToken.isNullOrBlank()) {
                        return Single.error<StatementListDtoWrapper>(MacServiceThrowable("accountToken can not be null"))
                            .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                    }
                    queryMap[QUERY_PARAM_TOKEN] = accountToken as Any
                    queryMap[QUERY_PARAM_ACCOUNT_TYPE] =
                        if (isCoreAccount) QUERY_PARAM_ACCOUNT_TYPE_CORE
                        else QUERY_PARAM_ACCOUNT_TYPE_MORTGAGE
                    channelServicesAPI.getStatementsForCoreAndCashAccounts(queryMap)
                        .map(convertToWrapper())
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                } else {
                    // Without core or migration, the non-core endpoint takes accountId alone; the
                    // blank check returns on null, so the following !! always has a value.
                    if (accountId.isNullOrBlank()) {
                        return Single.error<StatementListDtoWrapper>(MacServiceThrowable("accountId can not be null"))
                            .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                    }
                    channelServicesAPI.getStatementsForNonCoreAccounts(
                        accountId!!
                    ).snitchToAnalytics(REQUEST_GET_STATEMENTS)
                }
            }
            "credit_card" -> {
                // Credit cards always use the non-core endpoint, whatever isCoreAccount or the
                // migration flag say.
                if (accountId.isNullOrBlank()) {
                    return Single.error<StatementListDtoWrapper>(MacServiceThrowable("accountId can not be null"))
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                }
                channelServicesAPI.getStatementsForNonCoreAccounts(
                    accountId!!
                ).snitchToAnalytics(REQUEST_GET_STATEMENTS)
            }
            "bsa", "savings", "transaction" -> {
                // Unlike cash and term_deposit, these types always send account type core and
                // never numberOfYears, regardless of isCoreAccount.
                if (accountToken.isNullOrBlank()) {
                    return Single.error<StatementListDtoWrapper>(MacServiceThrowable("accountToken can not be null"))
                        .snitchToAnalytics(REQUEST_GET_STATEMENTS)
                }
                queryMap[QUERY_PARAM_TOKEN] = accountToken as Any
                queryMap[QUERY_PARAM_ACCOUNT_TYPE] = QUERY_PARAM_ACCOUNT_TYPE_CORE
                channelServicesAPI.getStatementsForCoreAndCashAccounts(queryMap)
                    .map(convertToWrapper())
                    .snitchToAnalytics(REQUEST_GET_STATEMENTS)
            }
            else -> Single.error<StatementListDtoWrapper>(
                MacServiceThrowable("$productType is not supported yet")
            ).snitchToAnalytics(REQUEST_GET_STATEMENTS)
        }
    }

    override fun getTransactionReport(
        accountId: String,
        fromDate: Calendar,
        toDate: Calendar
    ): Observable<ResponseBody> {
        // Both dates are sent as strings in this pattern, which has no time fields; the code does
        // not check that fromDate comes before toDate.
        val sdf = "yyyy-MM-dd"


        return channelServicesAPI.getTransactionReport(
            accountId,
            fromDate.formatCalendar(sdf),
            toDate.formatCalendar(sdf)
        ).snitchToAnalytics(REQUEST_GET_TRANSACTION_REPORT)
    }
}
