/*
 * Presents the spend view for one budget category and subcategory. Attaching a view starts
 * loadSpendData. It first lets the subclass bind the header, then shows the category colour image,
 * the end-of-month date and any given amount. Last, it fetches last month's spend for the
 * category:subcategory key from BudgetRepository and observes the result on the UI scheduler.
 * Separately, submitSpend reads the typed amount back from the view and either shows that amount
 * or offers the create button.
 */
package app.budget.presenter

import analytics2.Analytics
import app.categories.TransactionTextFormatter
import app.clock.TimeProvider
import app.constants.ColorIds
import app.option.Option
import app.rx.AnalyticsSingleObserver
import app.util3.DateUtils
import au.com.valrevan.repository.stats.model.Node
import budget2.BudgetCalculator
import budget3.BudgetAmountView
import budget4.BudgetRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable

abstract class BudgetSpendPresenter(
    private val mUiScheduler: Scheduler,
    private val mIoScheduler: Scheduler,
    private val mBudgetModel: BudgetRepository,
    private val mKronosRepository: TimeProvider,
    mCategory: String,
    mSubCategory: String,
    mAmount: String?,
    private val analytics: Analytics
) : BudgetSpendPresenterBase() {
    private val subCategory = mSubCategory
    private val category = mCategory
    private val amount = mAmount

    private fun loadSpendData() {
        bindHeader()
        val image =
            TransactionTextFormatter.categoryColor(category + ":" + subCategory)
        view?.showCategoryImage(image)
        loadCurrentDate()
        // Shown only when the presenter was built with a non-null amount; a null amount leaves the
        // remaining-amount field untouched.
        amount?.run {
            view?.showRemainingAmount(amount.toString())
        }

        val singleSubCategory = mBudgetModel.getLastMonthSubCategorySpent(category + ":" + subCategory)
            .observeOn(mUiScheduler)


        singleSubCategory
            .subscribe(object : AnalyticsSingleObserver<Option<Node>>(analytics) {
                override fun onSuccess(lastMonth: Option<Node>) {
                    // The result may arrive after the view has detached, so attachment is checked
                    // again before any view call.
                    if (!isViewAttached) return

                    // A present Node gives a message built from its formatted sum, while an empty
                    // Option falls through to a message that names the subcategory instead.
                    val option = lastMonth.getOrNull()
                    option?.run {
                        view?.run {
                            showMessage(
                                getResourceString(
                                    ColorIds.accountFormTitle,
                                    DateUtils.formatBalance(option.sum)
                                )
                            )
                        }
                    } ?: run {
                        view?.run {
                            showMessage(
                                getResourceString(
                                    ColorIds.addTransaction,
                                    subCategory
                                )
                            )
                        }
                    }
                }

                override fun onSubscribe(disposable: Disposable) {
                    // Added to the presenter's composite so this request is held with the
                    // presenter's other subscriptions.
                    addToComposite(disposable)
                }
            })

    }

    private fun loadCurrentDate() {
        val currentDate =
            mKronosRepository.getDateFormatted("yyyy-MM-dd")

        showLastDate(currentDate)
    }

    private fun showLastDate(currentDate: String) {
        view?.run {
            val endOfMonthString = BudgetCalculator.formatEndOfMonth(currentDate)
            showEndDate(getResourceString(ColorIds.accountFormSubtitle, endOfMonthString))
        }
    }

    override fun showLoading() {
        if (!isViewAttached) return
        view?.showProgressDialog()
        view?.showDatePicker()

    }

    override fun submitSpend() {
        if (!isViewAttached) return
        val textAmount = view!!.getAmountText()
        // An empty, zero or unparseable amount shows the create button, while any other number
        // shows the amount. For example, "0.00" parses to 0.0 and counts as zero.
        if (!textAmount.isNullOrEmpty() && 0.toDouble() != (textAmount.toDoubleOrNull() ?: 0.0)) {
            view?.showAmount(textAmount)
        } else {
            view?.showCreateButton()
        }
    }

    /**
     * Called first in loadSpendData, before any other view update, so subclasses set the header on
     * every attach.
     */
    protected abstract fun bindHeader()

    /**
     * Gives subclasses read access to the private subcategory, which DefaultBudgetSpendPresenter
     * uses in its title.
     */
    protected fun getSubCategory(): String {
        return subCategory
    }


    override fun onAttach(view: BudgetAmountView) {
        super.onAttach(view)
        // Runs after super.onAttach, so every attach reloads the header, date, amount and
        // last-month message.
        loadSpendData()
    }


}
