/*
 * Fetches one category's spending trends for the latest 30 days and for the 30 days before them,
 * then passes the result or an error to an attached StatsView. onAttach stores the view. onDetach
 * disposes the pending request and clears the view, so callbacks that arrive later find no view
 * and do nothing. Category search either runs inside the view or opens a new SearchActivity, and a
 * constructor flag picks which.
 */
package app.stats2

import android.os.Bundle
import app.rx.AnalyticsSingleObserver
import app.stats.StatsRepository
import app.util3.DateUtils
import app.util3.DateTimeUtils.addDays
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.ui.search.view.SearchActivity
import fu.u_2
import stats.StatsView
import java.util.Calendar
import io.reactivex.disposables.Disposable

class StatsPresenterImpl(
    private val mStatsModel: StatsRepository,
    private val mSchedulerUi: u_2,
    private val isSearchUpliftEnabled: Boolean
) : StatsPresenter {
    companion object

    private var view: StatsView? = null
    private var subscription: Disposable? = null

    /**
     * Every view callback checks this, so results that arrive after onDetach are dropped.
     */
    private val isViewAttached get() = view != null

    override fun onAttach(view: StatsView) {
        this.view = view
    }

    override fun restoreInstanceState(savedInstanceState: Bundle?) {}

    override fun saveInstanceState(outState: Bundle) {}

    override fun onDetach() {
        disposeSubscription(subscription)
        view = null
    }

    override fun loadStats(category: String) {
        // The last 30 days, compared with the 30 days before them
        val endDate = Calendar.getInstance()
        // Example: on day 60 of some count, the current range runs from day 31 (today minus 29) to
        // day 60, and the previous range runs from day 1 (minus 59) to day 30 (minus 30). Both
        // ranges are inclusive and meet with no overlap or gap.
        val endDateStr = DateUtils.formatCalendar(endDate, "yyyy-MM-dd")
        val startDate1 = Calendar.getInstance()
        val startDateStr1 = DateUtils.formatCalendar(addDays(startDate1, -29), "yyyy-MM-dd")
        val startDate2 = Calendar.getInstance()
        val startDateStr2 = DateUtils.formatCalendar(addDays(startDate2, -30), "yyyy-MM-dd")
        val startDate3 = Calendar.getInstance()
        val startDateStr3 = DateUtils.formatCalendar(addDays(startDate3, -59), "yyyy-MM-dd")

        mStatsModel
            .spendingTrendsForCategory(
                search = "spend",
                category = category,
                currentFromDate = startDateStr1,
                currentToDate = endDateStr,
                previousFromDate = startDateStr3,
                previousToDate = startDateStr2,
                excludeHideFromInsights = true
            )
            .observeOn(mSchedulerUi)
            .subscribe(object : AnalyticsSingleObserver<Stats>() {
                override fun onError(error: Throwable) {
                    super.onError(error)
                    if (isViewAttached) {
                        view?.showLoading()
                        view?.showError()
                    }
                }

                override fun onSuccess(result: Stats) {
                    if (isViewAttached) {
                        view?.showLoading()
                        view?.showStats(result)
                    }
                }

                // Keeps the handle so onDetach can dispose it; each later loadStats call replaces
                // the stored handle.
                override fun onSubscribe(d: Disposable) {
                    subscription = d
                }
            })
    }

    /**
     * Retry only dismisses an attached view; it does not call loadStats again.
     */
    override fun onRetry() {
        if (!isViewAttached) return
        view?.dismiss()
    }

    override fun openSearchForCategory(categoryLabel: String) {
        // Without an attached view there is no Context, so nothing opens.
        val context = view?.context ?: return
        // Both paths get the same query text. The flag only chooses between in-view search and a
        // new SearchActivity, started as a category search with the keyboard hidden.
        val categoryString = " last 30 days[$categoryLabel]"
        if (isSearchUpliftEnabled) {
            view?.showSearch(categoryString)
        } else {
            val intent = SearchActivity.newIntent(
                context,
                categoryString,
                showKeyboard = false,
                isCategorySearch = true
            )

            view?.startActivity5(intent)
        }
    }

    private fun disposeSubscription(subscription: Disposable?) {
        if (subscription != null && !subscription.isDisposed) {
            subscription.dispose()
        }
    }
}
