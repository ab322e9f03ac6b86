/*
 * Abstract presenter contract for an AccountListView: load and refresh reports, handle clicks by
 * position, and retry.
 */
package app.accounts.presenter

import au.com.valrevan.mvp.Presenter
import app.mvp.views.AccountListView

abstract class ReportListPresenter : Presenter<AccountListView>() {
    abstract fun loadReports()

    abstract fun refreshReports()

    abstract fun onReportClicked(position: Int)

    abstract fun onRetry()
}
