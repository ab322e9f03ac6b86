/*
 * Drives the budget list screen. On attach it loads budgets, pairs them with today's date, and
 * builds a row list of header, end-of-month caption and one row per budget, which ItemListDiffer
 * applies against the current items. The first time budgets appear, a timed scroll-then-highlight
 * sequence runs, and a preference flag stops it from repeating. Clicking a row deletes that budget
 * and redraws from the list the repository returns, reusing the date kept in lastDate. A long
 * click passes the budget to the view.
 */
package app.budget.presenter

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.clock.TimeProvider
import app.core.TypedPreferences as PreferencesRepository
import app.diff.ItemListDiffer
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.R
import au.com.valrevan.budget.view.item.BudgetItem
import au.com.valrevan.budget.view.item.TextItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.repository.budget.model.BudgetList
import budget2.BudgetCalculator
import budget3.BudgetItemView
import budget4.BudgetRepository
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class BudgetListPresenter(

        private val mUiScheduler: Scheduler,
        private val mBudgetModel: BudgetRepository,
        private val mKronosRepository: TimeProvider,
        headerHeight: Int,
        private val mRepository: PreferencesRepository,
        private val analytics: Analytics
) : TransactionListPresenterBase() {

    companion object {
        /**
         * Preference key that stays false until the onboarding sequence completes, after which the
         * animation is not started again.
         */
        private const val KEY_ON_BOARDING_SHOWED_BUDGETS = "KEY_ON_BOARDING_SHOWED_BUDGETS"
    }

    /**
     * Row list the view is diffed from. Init puts the header at index 0, each rebuild copies it,
     * and the click handlers index into this list by position.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    private val itemDiffer = ItemListDiffer()

    /**
     * Date of the last successful load, needed to rebuild rows after a deletion; while it is null,
     * a deletion's result is not shown.
     */
    private var lastDate: String? = null

    init {
        analytics.trackScreen(ScreenName.MANAGE_BUDGETS.label)
        items.add(EmptyHeaderItem(headerHeight))
    }

    /**
     * Example: two budgets give header, caption, budget, budget, so the budget at index 2 is the
     * onboarding target. With no budgets the empty state shows, and the caption is skipped when no
     * view is attached.
     */
    private fun showBudgets(budgetList: BudgetList?, currentDate: String) {
        val list = ArrayList<BaseItem<*, *>>()
        list.add(items[0])

        view?.apply {
            val subtitle = BudgetCalculator.formatEndOfMonth(currentDate)
            // The line under the budgets: when they reset, the month's end (ColorIds.colorId04 names no resource).
            val differenceSubtitle = getResourceString(R.string.budgets_end_of_month, subtitle)
            list.add(TextItem(differenceSubtitle))
        }

        if (budgetList != null && budgetList.budgets.isNotEmpty()) {
            for (budget in budgetList.budgets) {
                list.add(BudgetItem(budget))
            }
            view?.apply {
                val budgetSum = BudgetCalculator.sumBudgetAmounts(budgetList.budgets)
                showTitle(budgetSum)
            }
        } else {
            view?.showEmptyState()
        }

        view?.apply { itemDiffer.applyDiff(items, list, this) }

        // Size > 1 is also true with only the header and caption, so the -1 check below is what
        // stops the animation when there are no budgets.
        if (shouldAnimateOnboarding(list)) {
            val budgetIndex = findBudgetItemIndex(list)
            if (budgetIndex != -1) {
                animateOnboarding(budgetIndex)
            }
        }
    }

    private fun findBudgetItemIndex(payeeItems: ArrayList<BaseItem<*, *>>): Int {
        for (i in payeeItems.indices) {
            if (payeeItems[i] is BudgetItem) {
                return i
            }
        }
        return -1
    }

    private fun shouldAnimateOnboarding(payeteIems: ArrayList<BaseItem<*, *>>): Boolean {
        return if (payeteIems.size > 1) {
            !mRepository.getBoolean(KEY_ON_BOARDING_SHOWED_BUDGETS, false)
        } else false
    }

    private fun animateOnboarding(positionToAnimate: Int) {
        // delay runs on RxJava's computation scheduler, so each observeOn moves the view call back
        // to mUiScheduler: the scroll happens at 800 ms and the highlight 500 ms later.
        val animationObservable = Completable.complete()
                .delay(800, TimeUnit.MILLISECONDS)
                .observeOn(mUiScheduler)
                .doOnComplete { scrollToPosition(positionToAnimate) }
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(mUiScheduler)
                .doOnComplete { highlightPosition(positionToAnimate) }

        // The flag is written only on completion, so an interrupted sequence runs again on a later
        // load.
        animationObservable.subscribe(analytics, onComplete = { markOnboardingShown() })
    }

    private fun scrollToPosition(position: Int) {
        view?.selectItemAt(position)
    }

    private fun highlightPosition(position: Int) {
        view?.removeItemAt(position)
    }

    private fun markOnboardingShown() {
        mRepository.putBoolean(KEY_ON_BOARDING_SHOWED_BUDGETS, true)
    }

    override fun loadTransactions() {
        view?.showBudget(null, true)
    }

    override fun onItemClick(position: Int) {
        view?.showProgressDialog(null)
        // The cast requires the tapped position to hold a BudgetItem; the budget is removed by its
        // label.
        val budget = (items[position] as BudgetItem).item
        mBudgetModel
                .removeBudget(budget.label)
                .observeOn(mUiScheduler)
                .subscribe(object : AnalyticsSingleObserver<BudgetList>(analytics) {
                    override fun onSuccess(budgetList: BudgetList) {
                        if (isViewAttached) {
                            view?.hideProgressDialog()
                            // The local copy lets the null check smart-cast the mutable property.
                            val lastDate = lastDate
                            if (lastDate != null) {
                                showBudgets(budgetList, lastDate)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        view?.hideProgressDialog()
                        view?.showError("Sorry, this budget can't be deleted right now")
                    }

                    // Registering the disposable lets the presenter's composite dispose of it
                    // along with the others.
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                })
    }

    override fun onItemLongClick(position: Int) {
        val budget = (items[position] as BudgetItem).item
        view?.showBudget(budget, false)
    }

    override fun onAttach(view: BudgetItemView) {
        super.onAttach(view)
        view.showProgressDialog(null)

        // The date is read once at attach and carried with the result, so rows show the date of
        // the load, not of delivery.
        val currentDate = mKronosRepository.getDateFormatted("yyyy-MM-dd")

        mBudgetModel
                .getBudgets()
                .map { budgetList -> Pair(budgetList, currentDate) }
                .observeOn(mUiScheduler)
                .doOnSuccess { pair -> lastDate = pair.second }
                .subscribe(object : AnalyticsSingleObserver<Pair<BudgetList, String>>(analytics) {
                    override fun onSuccess(pair: Pair<BudgetList, String>) {
                        if (!isViewAttached) return
                        view.hideProgressDialog()
                        showBudgets(pair.first, pair.second)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (!isViewAttached) return
                        view.hideProgressDialog()
                        view.showError("Sorry, something went wrong")
                        view.showAddButton()
                    }

                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }
                })
    }
}
