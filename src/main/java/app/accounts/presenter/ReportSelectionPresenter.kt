/*
 * Abstract presenter contract for a ReportView: open a report by id and hide progress.
 */
package app.accounts.presenter

import au.com.valrevan.mvp.Presenter
import app.mvp.views.ReportView

abstract class ReportSelectionPresenter : Presenter<ReportView>() {
    abstract fun openReport(reportId: Int)

    abstract fun hideProgress()
}
