/*
 * Builds the report type selection presenter, with only the optional account fixed at
 * construction. Each createPresenter call supplies both schedulers and the services. It returns a
 * new ReportSelectionPresenterImpl that uses a fresh BottomSheetItemMapper as its layout manager.
 */
package app.reports.di

import app.accounts.presenter.ReportSelectionPresenter
import app.accounts.presenter.ReportSelectionPresenterImpl
import app.report.items.BottomSheetItemMapper
import app.core.FeatureFlags
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import analytics2.Analytics
import fu.u_2
import reports.ReportService

class SelectReportTypePresenterFactory(
    private val account: Account?
) {

    /**
     * Takes separate UI and IO schedulers, whereas the other report factories here take only a UI
     * scheduler.
     */
    fun createPresenter(
        reportsRepository: ReportService,
        uiScheduler: u_2,
        ioScheduler: u_2,
        analytics: Analytics,
        featureFlagManager: FeatureFlags,
        miawRepository: MiawRepository
    ): ReportSelectionPresenter = ReportSelectionPresenterImpl(
        reportsRepository = reportsRepository,
        uiScheduler = uiScheduler,
        ioScheduler = ioScheduler,
        analytics = analytics,
        layoutManager = BottomSheetItemMapper(),
        account = account,
        featureFlagManager = featureFlagManager,
        miawRepository = miawRepository
    )
}
