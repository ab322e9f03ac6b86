/*
 * Holds the category pair chosen for one transaction and can write it to the repository straight
 * away. On done, it either returns the pair to the view or closes the view. refreshView shows the
 * stored pair together with the search-uplift flag.
 */
package app.category2

import analytics2.Analytics
import app.core.FeatureFlags
import app.events.CategoryScreenEvent
import app.transaction.category.CategorySelectionView
import app.transaction.category.SelectedCategory
import app.transaction3.TransactionRepositoryImpl
import au.com.valrevan.search.model.isSearchUpliftEnabled
import fu.u_2
class EditTransactionCategoryPresenter(private val transactionRepository: TransactionRepositoryImpl,
                                       private val featureFlagManager: FeatureFlags,
                                       private val uiScheduler: u_2,
                                       private val analytics: Analytics,
                                       private val transactionId: String?,
                                       private var category: String?,
                                       private var subCategory: String?
) : BaseCategoryPresenter() {

    override fun refreshView() {
        if (isViewAttached) {
            view?.showCategoryResult(
                    featureFlagManager.isSearchUpliftEnabled(),
                    category,
                    subCategory)
        }
    }

    /**
     * The pair is always stored locally. The repository write happens only when there is a
     * transactionId and shouldUpdateImmediately is set, and its result is subscribed without
     * handlers.
     */
    override fun updateCategory(category: String, subCategory: String, shouldUpdateImmediately: Boolean) {
        this.category = category
        this.subCategory = subCategory

        if (transactionId != null && shouldUpdateImmediately) {
            transactionRepository.updateTransactionCategory(listOf(transactionId), category, subCategory)
                    .observeOn(uiScheduler).subscribe()
        }
    }

    override fun onDoneClicked() {
        // Example: with transactionId null and both values set, the view receives a
        // SelectedCategory; with any transactionId, or with a value missing, the view closes.
        if (category != null && subCategory != null && transactionId == null) {
            view?.onCategorySelected(SelectedCategory(category!!, subCategory!!))
        } else {
            view?.close()
        }
    }

    override fun onAttach(view: CategorySelectionView) {
        super.onAttach(view)
        // Logs a CategoryScreenEvent screen view on each attach.
        analytics.trackScreenView(CategoryScreenEvent())
    }
}
