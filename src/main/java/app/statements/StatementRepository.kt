/*
 * Declares statement access: listing statements for several accounts or for one, with a flag to
 * force a refresh, and getting statement PDFs as Observables that emit FileProgress updates.
 */
package app.statements

import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.statement.model.AccountStatementList
import au.com.valrevan.repository.statement.model.StatementList
import filetransfer.FileProgress
import io.reactivex.Observable
import io.reactivex.Single
import java.util.Calendar

interface StatementRepository {
    
    fun getAccountStatements(forceRefresh: Boolean, accountList: List<Account>): Single<List<AccountStatementList>>
    
    fun getStatementList(account: Account, forceRefresh: Boolean): Single<StatementList>
    
    fun getStatementAsPdf(statementId: String, productType: String, isCoreAccount: Boolean): Observable<FileProgress>
    
    /**
     * Takes one account's id and a fromDate to toDate range, and returns the PDF download as
     * FileProgress updates.
     */
    fun getStatementsAsPdf(
        accountId: String,
        fromDate: Calendar,
        toDate: Calendar
    ): Observable<FileProgress>
    
    fun downloadStatementPdf(id: String, pdfUrl: String): Observable<FileProgress>
}
