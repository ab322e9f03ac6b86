/*
 * Drives the report selection screen. On each attach it fetches the reports available for the
 * optional account, turns them into list items through the SheetItemFactory, hands them to the
 * ReportView, and then starts watching unread chat counts. The items list is the presenter's own
 * copy of what is shown, and openReport resolves a tapped sheet against it. The report
 * subscription and the unread watcher's subscriptions both go into mCompositeDisposable, which
 * comes from the base Presenter.
 */
package app.accounts.presenter

import analytics2.Analytics
import analytics2.AnalyticsEvent
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.aichat.base.UnreadCountWatcher
import app.diff.ItemListDiffer
import app.mvp.views.ReportView
import app.report.GenerateReportParams
import app.report.SelectReportRequest
import app.report.items.SheetItemFactory
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.accounts.model.Account
import fu.u_2
import app.core.FeatureFlags
import reports.ReportService
import io.reactivex.disposables.Disposable

/**
 * account may be null, and the report service is then called with no account argument.
 */
class ReportSelectionPresenterImpl(private val reportsRepository: ReportService,
                                   private val uiScheduler: u_2,
                                   private val ioScheduler: u_2,
                                   private val analytics: Analytics,
                                   private val layoutManager: SheetItemFactory,
                                   private val account: Account?,
                                   private val featureFlagManager: FeatureFlags,
                                   private val miawRepository: MiawRepository
) : ReportSelectionPresenter() {

    private val differ: ItemListDiffer = ItemListDiffer()
    /**
     * Holds the last full list sent to the view. It is filled only by the first load that returns
     * items, and it is passed to addSheetItem when a report is opened.
     */
    private val items: ArrayList<BaseItem<*, *>> = java.util.ArrayList()

    /**
     * Uses the same mCompositeDisposable as the report load, so its subscriptions sit alongside
     * the presenter's own.
     */
    private val conversationCounter = object : UnreadCountWatcher(
        miawRepository = miawRepository,
        uiScheduler = uiScheduler,
        ioScheduler = ioScheduler,
        disposables = mCompositeDisposable
    ) {
        override fun onUnreadCounts(count: Int, conversationId: String) {
            // Because of the view? call, a count that arrives while no view is attached does
            // nothing.
            view?.showUnreadCount(counts = count, qUnreadMiawConversationId = conversationId)
        }
    }

    /**
     * Runs once for each presenter instance, so the screen is tracked when the presenter is built,
     * not on every attach.
     */
    init {
        analytics.trackScreenView(SelectReportRequest())
        analytics.trackScreenWithSubName(screenName = ScreenName.REPORTS.label)
    }

    private fun startConversationCounter() {
        conversationCounter.watchUnreadCounts()
    }

    private fun loadReports() {
        if (!isViewAttached) {
            return
        }
        // The empty message appears before the request starts. Success or failure then hides
        // progress.
        view?.showEmptyMessage()
        // listOfNotNull turns a null account into an empty vararg: null gives
        // getAvailableReports(), and an account gives getAvailableReports(account).
        val reportTypes = reportsRepository.getAvailableReports(*listOfNotNull(account).toTypedArray())

        // Only observeOn is set, so the map step runs wherever the service's single emits, while
        // the callbacks run on uiScheduler. ioScheduler is not used on this path.
        reportTypes
                .map { list ->
                    layoutManager.buildFeatureItems(
                            list,
                            featureFlagManager
                    )
                }
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsSingleObserver<List<BaseItem<*, *>>>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        // Adds the subscription to the composite so it is handled with the
                        // presenter's other subscriptions.
                        addToComposite(d)
                    }

                    override fun onSuccess(value: List<BaseItem<*, *>>) {
                        view?.hideProgress()
                        updateItems(value)
                    }

                    override fun onError(e: Throwable) {
                        // super.onError runs first so that the AnalyticsSingleObserver base sees
                        // the failure. An error without a message only hides progress.
                        super.onError(e)
                        view?.hideProgress()

                        e.message?.also { view?.showError(it) }
                    }
                })
    }

    override fun onAttach(view: ReportView) {
        // super.onAttach runs first, because loadReports returns early unless isViewAttached is
        // true.
        super.onAttach(view)
        loadReports()
        startConversationCounter()
    }

    /**
     * The first load with items copies them and sends the full list. Any later load is diffed
     * against items using the view's smoother. If the first result is empty, items stays empty and
     * the next load is again treated as the first.
     */
    private fun updateItems(newItems: List<BaseItem<*, *>>) {
        if (items.isEmpty()) {
            items.addAll(newItems)
            view?.updateContent(newItems)
        } else {
            view?.let {
                differ.applyDiff(items, newItems, it.getSmootherImpl())
            }
        }
    }

    /**
     * Does nothing when the view is detached or when addSheetItem returns null for the sheet id.
     * Otherwise it tracks exactly one click event and then shows the report dialog with the
     * optional account.
     */
    override fun openReport(sheetId: Int) {
        if (!isViewAttached) {
            return
        }
        val itemId = layoutManager.addSheetItem(items, sheetId)
        itemId?.let {
            val type = reportsRepository.getReportType(it)
            // The tag transaction report is tracked with its own click event
            if (it == 5L) {
                analytics.trackEvent(AnalyticsEvent("screen_click") {
                    addParameter("event_item", "Tag transaction report")
                    addParameter(
                        "screen_name",
                        "Generate a report",
                    )
                    addParameter("product", reportsRepository.getAnalyticsProduct())
                })
            } else {
                // Every other id is tracked through GenerateReportParams built from that id.
                analytics.trackEvent(GenerateReportParams(it))
            }
            view?.showReportDialog(type, account)
        }
    }

    override fun hideProgress() {
        if (!isViewAttached) {
            return
        }
        view?.hideProgress()
    }

    override fun onDetach() {
        // Progress is hidden on every detach, even if a load is still pending.
        view?.hideProgress()
        super.onDetach()
    }
}
