/*
 * Builds the account picker presenter for one report. The account list and report id are fixed
 * when the factory is constructed. Each createPresenter call supplies the services and gets a new
 * ReportAccountPickerPresenter with a fresh AccountPickerItemMapperImpl.
 */
package app.reports.di

import accounts2.AccountApi
import analytics2.Analytics
import app.accounts.presenter.ReportAccountPickerPresenter
import app.accounts.presenter.ReportListPresenter
import app.errors2.DefaultErrorHandler
import app.report.items.AccountPickerItemMapperImpl
import au.com.valrevan.repository.accounts.model.Account
import fu.u_2

class AccountReportFactory(
    private val accountList: List<Account>,
    private val reportId: Long
) {

    /**
     * Returns the presenter typed as ReportListPresenter, so callers depend only on that type.
     */
    fun createPresenter(
        accountsRepository: AccountApi,
        uiScheduler: u_2,
        analytics: Analytics,
        errorHandler: DefaultErrorHandler,
    ): ReportListPresenter = ReportAccountPickerPresenter(
        accountsRepository = accountsRepository,
        uiScheduler = uiScheduler,
        analytics = analytics,
        accountList = accountList,
        errorHandler = errorHandler,
        accountPickerLayoutManager = AccountPickerItemMapperImpl(),
        reportId = reportId
    )
}
