/*
 * Declares the statement operations a caller can request. It can list statement summaries for
 * billing cycles and list statements for an account. It can also fetch a statement PDF, a
 * generated monthly statement or a transaction report as raw ResponseBody streams. The companion
 * holds the query keys, per-operation request labels and account-type values shared with the
 * implementation, which uses the keys in query maps and the labels for analytics.
 */
package com.valrevan.service.api.statement

import com.valrevan.service.api.ValrevanService
import com.valrevan.service.api.statement.model.StatementDto
import com.valrevan.service.api.statement.model.StatementListDtoWrapper

import java.util.Calendar
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

interface StatementsService : ValrevanService {

    companion object {
        const val QUERY_PARAM_ACCOUNT_TYPE = "account-type"
        const val QUERY_PARAM_TOKEN = "token"
        const val QUERY_PARAM_NUM_YEARS = "num-years"
        const val QUERY_PARAM_PERIOD = "period"
        const val QUERY_PARAM_ACCOUNT_ID = "account-id"

        /**
         * Labels passed to snitchToAnalytics, one per operation; REQUEST_GET_STATEMENT_AS_PDF
         * labels every PDF route, not just the non-core one.
         */
        const val REQUEST_GET_STATEMENT = "getStatementSummary"
        const val REQUEST_GET_STATEMENTS = "getStatements"
        const val REQUEST_GENERATE_MONTHLY_STATEMENT = "generateMonthlyStatement"
        const val REQUEST_GET_STATEMENT_AS_PDF = "getStatementAsPdfForNonCoreAccounts"
        const val REQUEST_GET_TRANSACTION_REPORT = "getTransactionReport"

        /**
         * Values sent under QUERY_PARAM_ACCOUNT_TYPE.
         */
        const val QUERY_PARAM_ACCOUNT_TYPE_MORTGAGE = "mortgage"
        const val QUERY_PARAM_ACCOUNT_TYPE_CORE = "core"
    }

    fun getAccountStatements(accountId: String, billingCycle: List<String>): Single<List<StatementDto>>

    /**
     * accountId and accountToken are both nullable because which one is needed depends on
     * productType and isCoreAccount; the implementation returns an error Single when the needed
     * one is blank.
     */
    fun getStatements(
        productType: String,
        accountId: String?,
        accountToken: String?,
        numberOfYears: Int,
        isCoreAccount: Boolean
    ): Single<StatementListDtoWrapper>

    fun getStatementAsPdf(
        statementId: String,
        productType: String,
        isCoreAccount: Boolean
    ): Observable<ResponseBody>

    fun generateMonthlyStatement(accountId: String, selectedMonth: Int, selectedYear: Int):
            Observable<ResponseBody>

    fun getTransactionReport(accountId: String, fromDate: Calendar, toDate: Calendar):
            Observable<ResponseBody>
}
