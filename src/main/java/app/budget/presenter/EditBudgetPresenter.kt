/*
 * Drives the budget category screen for creating or editing one budget. loadBudget splits an
 * existing budget's label into category and subcategory and draws the form, or shows an empty
 * category picker when no budget was given. setCategories fills the same fields from the view.
 * saveBudget and deleteBudget send the change to BudgetRepository, observe it on the UI scheduler
 * and show the empty state on success. The category fields must be set before saveBudget or
 * refreshView runs.
 */
package app.budget.presenter

import analytics2.Analytics
import analytics2.trackScreen
import app.analytics4.ScreenName
import app.constants.ColorIds
import app.core.FeatureFlags
import app.rx.AnalyticsSingleObserver
import au.com.valrevan.repository.budget.model.Budget
import au.com.valrevan.repository.budget.model.BudgetList
import au.com.valrevan.search.model.isSearchUpliftEnabled
import budget3.BudgetCategoryView
import budget4.BudgetRepository
import fu.u_2
import io.reactivex.disposables.Disposable

class EditBudgetPresenter(
    private val mUiScheduler: u_2,
    private val mBudgetModel: BudgetRepository,
    private val featureFlagManager: FeatureFlags,
    private val mBudget: Budget?,
    private val mCreateMode: Boolean,
    private val analytics: Analytics
) : BudgetPresenterBase() {

    /**
     * Holds the latest save subscription so that starting a new save disposes the one before it.
     */
    private var disposable: Disposable? = null

    private var category: String? = null
    private var subCategory: String? = null
    private var budgetAmount: String? = null

    override fun loadBudget() {
        if (!isViewAttached) return
        mBudget?.run {
            // Expects a label of the form category:subcategory. For example, Food:Groceries gives
            // category Food and subcategory Groceries, and trailing empty pieces are dropped, so
            // A:B: gives A and B.
            val pair = label
                .split(Regex(":"))
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()

            this@EditBudgetPresenter.category = pair[0]
            this@EditBudgetPresenter.subCategory = pair[1]
            // budgetAmount is only set here, so in create mode the form is drawn with a null
            // amount.
            this@EditBudgetPresenter.budgetAmount = mBudget.budgetAmount
            refreshView()
        } ?: run {
            // With no budget, the picker starts with no category or subcategory selected and
            // receives the search uplift flag.
            view?.showSelectedCategory(featureFlagManager.isSearchUpliftEnabled(), null, null)
        }
    }

    /**
     * category and subCategory must already be set by loadBudget or setCategories, because both
     * are force-unwrapped.
     */
    override fun saveBudget(amount: String) {
        val observable = mBudgetModel.addOrEditBudget(
            category!!,
            subCategory!!,
            amount
        )
            .observeOn(mUiScheduler)

        observable.subscribe(object : AnalyticsSingleObserver<BudgetList>(analytics) {
            override fun onSuccess(budgetList: BudgetList) {
                view?.showEmptyState()
            }

            override fun onError(error: Throwable) {
                // super.onError runs first so the error is still reported before the payment flow
                // is dismissed.
                super.onError(error)
                view?.dismissPaymentFlow()
            }

            override fun onSubscribe(disposable: Disposable) {
                // Disposes any save still in flight, so only the newest save's result reaches the
                // view.
                this@EditBudgetPresenter.disposable?.dispose()
                this@EditBudgetPresenter.disposable = disposable
                this@EditBudgetPresenter.addToComposite(disposable)
            }
        })
    }

    override fun setCategories(category: String, subCategory: String) {
        this.category = category
        this.subCategory = subCategory
    }

    override fun deleteBudget() {
        if (!isViewAttached) return

        // Only an existing budget can be deleted; with a null budget this throws instead of
        // calling the repository, and the label serves as the removal key.
        val budgetKey = mBudget?.run {
            label
        } ?: run { throw RuntimeException("Budget to delete should never be null") }

        mBudgetModel.removeBudget(budgetKey)
            .observeOn(mUiScheduler)
            .apply {
                subscribe(object : AnalyticsSingleObserver<BudgetList>(analytics) {
                    override fun onSuccess(budgetList: BudgetList) {
                        // The progress dialog is hidden on both success and error, so it never
                        // stays up after the request ends.
                        view?.hideProgressDialog()
                        view?.showEmptyState()
                    }

                    override fun onError(error: Throwable) {
                        super.onError(error)
                        view?.hideProgressDialog()
                        view?.run { showError(getResourceString(ColorIds.captureExclusions)) }
                    }

                    override fun onSubscribe(disposable: Disposable) {
                        addToComposite(disposable)
                    }
                })
            }
    }

    override fun refreshView() {
        if (!isViewAttached) return
        // Forces category and subCategory, so it relies on loadBudget or setCategories having set
        // them.
        view?.showBudgetForm(category!!, subCategory!!, budgetAmount, mCreateMode)
    }

    override fun onAttach(view: BudgetCategoryView) {
        super.onAttach(view)
        // Records the screen view on every attach, including re-attaches.
        analytics.trackScreen(ScreenName.BUDGET_CATEGORY.label)
    }

}
