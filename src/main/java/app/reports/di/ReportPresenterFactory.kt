/*
 * Builds the report form presenter for one report type, with an optional account and a header
 * height fixed at construction. createPresenter first picks a ReportItemProvider by the report
 * type's id. It then passes that provider, together with the given services, into a new
 * ReportPresenter. The same factory can build several presenters, each with its own newly created
 * provider.
 */
package app.reports.di

import analytics2.Analytics
import app.accounts.presenter.FormPresenter
import app.accounts.presenter.ReportPresenter
import app.errors2.StatementErrorMessages
import app.report.items.FinancialYearTransactionItems
import app.report.items.ReportItemProvider
import app.report.items.SelectAccountsHeaderItems
import app.report.items.SelectAccountsPanelItems
import app.report.items.SingleAccountReportItems
import app.report.items.TagReportItems
import app.transactions2.TransactionRepository
import app.core.FeatureFlags
import app.util3.ResourceProvider
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.profile.model.SearchAddressRepository
import au.com.valrevan.search.model.SearchModel
import fu.u_2
import reports.ReportService
import reports.ReportType
import app.clock.TimeProvider

class ReportPresenterFactory(
    private val account: Account?,
    private val reportType: ReportType,
    private val headerHeight: Int
) {

    fun createPresenter(
        reportsRepository: ReportService,
        searchAddressModel: SearchAddressRepository,
        transactionRepository: TransactionRepository,
        kronosRepository: TimeProvider,
        uiScheduler: u_2,
        analytics: Analytics,
        searchModel: SearchModel,
        errorHandler: StatementErrorMessages,
        stringProvider: ResourceProvider,
        featureFlagManager: FeatureFlags,
        miawRepository: MiawRepository
    ): FormPresenter {

        // Ids 1 to 5 each map to exactly one item provider. Any other id throws
        // UnsupportedOperationException before a presenter is built; for example, id 6 fails with
        // the message "report id 6 is not support yet!".
        val reportItemProvider: ReportItemProvider = when (reportType.id) {
            // Every provider receives the same headerHeight given to the factory.
            1L -> SingleAccountReportItems(headerHeight)
            2L -> SelectAccountsPanelItems(headerHeight)
            3L -> SelectAccountsHeaderItems(headerHeight)
            4L -> FinancialYearTransactionItems(headerHeight)
            // Only the tag report provider also needs the string provider, which the presenter
            // receives as well.
            5L -> TagReportItems(headerHeight, stringProvider)
            else -> throw UnsupportedOperationException("report id ${reportType.id} is not support yet!")
        }

        // The chosen provider is passed as layoutManager. The account may be null and is handed on
        // unchanged along with the report type.
        return ReportPresenter(
            reportsRepository = reportsRepository,
            searchAddressModel = searchAddressModel,
            transactionRepository = transactionRepository,
            kronosRepository = kronosRepository,
            searchModel = searchModel,
            uiScheduler = uiScheduler,
            analytics = analytics,
            layoutManager = reportItemProvider,
            account = account,
            reportType = reportType,
            errorHandler = errorHandler,
            stringProvider = stringProvider,
            featureFlagManager = featureFlagManager,
            miawRepository = miawRepository
        )
    }
}
