/*
 * Decides which report types each account kind offers and downloads report PDFs into files.
 * getReports maps an account type to fixed ReportType lists and writes a product code into a
 * companion field that getAnalyticsProduct reads, so that code reflects the latest getReports
 * call. Download methods reject empty account lists, call AccountReportService, and pipe each
 * ResponseBody through saveToFile into the AssetReader.
 */
package au.com.valrevan.reports.model

import accounts2.AccountApi
import app.dashboard.feature.FeatureFlag
import app.resources2.AssetReader
import app.resources5.ResourceIds
import app.util3.complementIfNegative
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.time.model.DateRange
import au.com.valrevan.repository.time.model.getYear
import com.valrevan.service.api.account.AccountReportService
import com.valrevan.service.api.exception.ValidationMacServiceThrowable
import filetransfer.FileProgress
import ku.l_2
import reports.ReportService
import reports.ReportType
import app.core.ApiException2
import app.core.FeatureFlags
import app.core.SchedulerProvider
import java.util.Calendar
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.ResponseBody

class ReportsRepositoryImpl(
    private val accountsRepository: AccountApi,
    private val accountReportService: AccountReportService,
    private val featureFlagManager: FeatureFlags,
    private val requestScheduler: SchedulerProvider,
    private val downloadSdCardFileManager: AssetReader
) : ReportService {

  companion object {
    const val TAG_TAX = "#tax"

    /**
     * Ids 1 to 5 are the keys getReportType switches on and mapAccountsToReports filters (5 is the
     * tag report), so changing an id needs matching changes there.
     */
    val REPORT_TAX = ReportType(4, ResourceIds.TAX_NAME, ResourceIds.TAX_SUBTITLE, ResourceIds.TAX_DESCRIPTION)
    val REPORT_TAG = ReportType(5, ResourceIds.TAG_NAME, ResourceIds.TAG_SUBTITLE, ResourceIds.TAG_DESCRIPTION)
    val REPORT_FY_INTEREST = ReportType(3, ResourceIds.FY_INTEREST_NAME, ResourceIds.FY_INTEREST_SUBTITLE, ResourceIds.FY_INTEREST_DESCRIPTION)
    val REPORT_PROOF_BALANCE =  ReportType(2, ResourceIds.PROOF_BALANCE_NAME, ResourceIds.PROOF_BALANCE_SUBTITLE, ResourceIds.PROOF_BALANCE_DESCRIPTION)
    val REPORT_AUDIT =  ReportType(1, ResourceIds.AUDIT_NAME, ResourceIds.AUDIT_SUBTITLE, ResourceIds.AUDIT_DESCRIPTION)

    /**
     * Calls getReports, so checking a report also overwrites analyticsProduct.
     */
    fun Account.hasReport(reportId: Long) = getReports(this).find { it.id == reportId } != null

    const val REPORT_TYPE_TAG = "tag"
    const val REPORT_TYPE_TAX = "tax"

    // Updated by getReports with the product code of the last looked-up account
    private var analyticsProduct: String = ""

    /**
     * Each branch that sets analyticsProduct overwrites it; TERM_DEPOSIT and unlisted types leave
     * the previous value, so getAnalyticsProduct can return an earlier account's code. Unlisted
     * types get an empty list.
     */
    fun getReports(account: Account): List<ReportType> = when (account.accountTypeEnum) {
      AccountType.TRANSACTION -> {
        analyticsProduct = if (account.isOffsetTransactionAccount()) "of" else "tr"
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.MORTGAGE -> {
        val accountType = account.accountType
        // Mortgage subtypes other than the two matched strings set the code to an empty string.
        analyticsProduct = if (accountType == "core_mortgages") "sap" else if (accountType == "mortgage") "li" else ""
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.OFFSET -> {
        analyticsProduct = "lof"
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }

      AccountType.SAVINGS -> {
        analyticsProduct = "sv"
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.BOS -> {
        analyticsProduct = "bsa"
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.CAR_LOAN -> {
        analyticsProduct = "cr"
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.CMA -> {
        analyticsProduct = "cma"
        // CMA is the only type offering the audit report.
        listOf(REPORT_TAX, REPORT_FY_INTEREST, REPORT_PROOF_BALANCE, REPORT_AUDIT, REPORT_TAG)
      }

      AccountType.CREDIT_CARD -> {
        analyticsProduct = "cc"
        listOf(REPORT_TAX, REPORT_PROOF_BALANCE, REPORT_TAG)
      }
      AccountType.TERM_DEPOSIT -> listOf(REPORT_PROOF_BALANCE)
      else -> listOf()
    }
  }

  /**
   * Keeps the first occurrence of each id in flatMap order: a TRANSACTION then a CMA account give
   * 4,3,2,5 and 4,3,2,1,5, deduplicated to 4,3,2,5,1, or 4,3,2,1 with the flag off.
   * analyticsProduct ends up set by the last account.
   */
  private fun mapAccountsToReports(accountList: List<Account>): List<ReportType> {
    val reports = accountList
        .flatMap { getReports(it) }
        .distinctBy { it.id }
        .toList()
    // Tag reports are only offered while the DELETE_TAGS flag is on
    return if (!featureFlagManager.isFeatureEnabled(FeatureFlag.DELETE_TAGS.flagName)) reports.filter { it.id != 5L } else reports
  }

  /**
   * Reads the companion field shared by all instances, so the result depends on which getReports
   * call ran last.
   */
  override fun getAnalyticsProduct(): String
    = ReportsRepositoryImpl.analyticsProduct


  /**
   * An unknown id throws right away instead of returning an error stream.
   */
  override fun getReportType(reportId: Long): ReportType = when (reportId) {
    4L -> REPORT_TAX
    3L -> REPORT_FY_INTEREST
    2L -> REPORT_PROOF_BALANCE
    1L -> REPORT_AUDIT
    5L -> REPORT_TAG
    else -> throw IllegalArgumentException("report $reportId not supported yet")
  }

  /**
   * The lambda maps a response body to the progress stream from parseStream; an exception thrown
   * while starting it becomes an error Observable, so the failure reaches the subscriber through
   * flatMap.
   */
  private fun saveToFile(fileName: String, fileManager: AssetReader): l_2<ResponseBody, Observable<FileProgress>> = l_2 { response -> try {
    fileManager.parseStream(response.byteStream(), fileName)
  } catch (e: Exception) {
    Observable.error<FileProgress>(e)
  }}

  override fun getAvailableReports(vararg account: Account): Single<List<ReportType>> {
    // An empty vararg means every account from AccountApi is used instead.
    val accounts: Single<List<Account>> = if (!account.toList().isEmpty()) Single.just(account.toList())
    else accountsRepository.getAllAccounts().map { it.accountList }
    return accounts
        .flatMap { val reports = mapAccountsToReports(it); if (reports.isNotEmpty()) Single.just(reports) else Single.error<List<ReportType>>(ApiException2("There is no report available")) }
        .subscribeOn(requestScheduler.mainScheduler)
  }

  /**
   * An empty list fails with ValidationMacServiceThrowable before any service call; the interest,
   * tag and tax methods share this guard.
   */
  override fun getBalanceReport(accountList: List<String>): Observable<FileProgress> = if (accountList.isEmpty()) {
    Observable.error<FileProgress>(ValidationMacServiceThrowable("At least one account must be selected")).subscribeOn(requestScheduler.mainScheduler)
  } else {
    // List hashCode depends on contents and order, so the same ordered selection gives the same
    // name; listOf("a") hashes to 31 + 97 = 128.
    val fileName = "Proof of balance report ${accountList.hashCode().complementIfNegative()}.pdf"

    accountReportService.getBalanceReport(accountList)
        .flatMap((saveToFile(fileName, downloadSdCardFileManager)))
        .subscribeOn(requestScheduler.mainScheduler)
  }

  override fun getInterestReport(accountList: List<String>): Observable<FileProgress> = if (accountList.isEmpty()) {
    Observable.error<FileProgress>(ValidationMacServiceThrowable("At least one account must be selected")).subscribeOn(requestScheduler.mainScheduler)
  } else {
    accountReportService.getInterestReport(accountList)
        .flatMap((saveToFile("Interest report ${accountList.hashCode().complementIfNegative()}.pdf", downloadSdCardFileManager)))
        .subscribeOn(requestScheduler.mainScheduler)
  }

  override fun getTagReport(accountList: List<String>, tags: String, dateRange: DateRange): Observable<FileProgress> = if (accountList.isEmpty()) {
    Observable.error<FileProgress>(ValidationMacServiceThrowable("At least one account must be selected")).subscribeOn(requestScheduler.mainScheduler)
  } else {
    // The name combines getYear of the range with the list hash, so the same accounts over
    // different ranges can map to different files.
    val fileName = "Tag report ${dateRange.getYear()}_${accountList.hashCode().complementIfNegative()}.pdf"
    accountReportService.getTagReport(accountList, dateRange.start, dateRange.end, tags, REPORT_TYPE_TAG)
        .flatMap((saveToFile(fileName, downloadSdCardFileManager)))
        .subscribeOn(requestScheduler.mainScheduler)
  }

  override fun getTaxReport(accountList: List<String>, financialYear: DateRange): Observable<FileProgress> = if (accountList.isEmpty()) {
    Observable.error<FileProgress>(ValidationMacServiceThrowable("At least one account must be selected")).subscribeOn(requestScheduler.mainScheduler)
  } else {
    val fileName = "Tax report ${financialYear.getYear()}_${accountList.hashCode().complementIfNegative()}.pdf"
    // Tax reports use the tag-report endpoint, with TAG_TAX as the tag and REPORT_TYPE_TAX as the
    // type.
    accountReportService.getTagReport(accountList, financialYear.start, financialYear.end, TAG_TAX, REPORT_TYPE_TAX)
        .flatMap((saveToFile(fileName, downloadSdCardFileManager)))
        .subscribeOn(requestScheduler.mainScheduler)
  }

  /**
   * There is no empty-input guard here; the file is named after the encrypted account id and the
   * type string is converted with ReportService.toCode.
   */
  override fun getAuditReport(encryptedAccountId: String, name: String?, address: String?, fromDate: Calendar, toDate: Calendar, type: String): Observable<FileProgress> {
    val fileName = "Audit report $encryptedAccountId.pdf"

    return accountReportService.getAuditReport(encryptedAccountId, name, address, fromDate, toDate, ReportService.toCode(type))
        .flatMap(saveToFile(fileName, downloadSdCardFileManager))
        .subscribeOn(requestScheduler.mainScheduler)
  }

  /**
   * Also overwrites analyticsProduct through getReports.
   */
  override fun hasReports(account: Account) = getReports(account).isNotEmpty()

}
