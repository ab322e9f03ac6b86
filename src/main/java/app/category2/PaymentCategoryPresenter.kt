/*
 * Handles choosing a category for a payment: the chosen pair is written into the stored payment
 * template instead of being kept in the presenter. Its category and subCategory are fixed at
 * construction, so refreshView always shows those values. Done only closes the view.
 */
package app.category2

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import app.categories.TransactionTextFormatter
import app.core.FeatureFlags
import app.events.CategoryScreenEvent
import app.payee3.PaymentModel
import app.transaction.category.CategorySelectionView
import au.com.valrevan.search.model.isSearchUpliftEnabled
import fu.u_2
internal class PaymentCategoryPresenter(private val paymentModel: PaymentModel,
                                        private val featureFlagManager: FeatureFlags,
                                        private val uiScheduler: u_2,
                                        private val analytics: Analytics,
                                        private val category: String?,
                                        private val subCategory: String?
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
     * shouldUpdateImmediately is ignored: each call loads the template, sets its category from the
     * formatted pair and saves it. A failed load dismisses the payment flow, and if the view
     * detached before the load finished, nothing is saved.
     */
    override fun updateCategory(category: String, subCategory: String, shouldUpdateImmediately: Boolean) {

        paymentModel.loadPaymentTemplate()
                .observeOn(uiScheduler)
                .subscribe(analytics, onError = {
                    if (isViewAttached) {
                        view?.dismissPaymentFlow()
                    }
                }) { paymentDto ->
                    if (isViewAttached) {
                        paymentDto.category = TransactionTextFormatter.formatPaymentCategory(category, subCategory)
                        // The save's outcome is only handed to subscribe(analytics); no view
                        // update follows it.
                        paymentModel.saveTemplate(paymentDto).observeOn(uiScheduler).subscribe(analytics)
                    }
                }
    }

    override fun onDoneClicked() {
        view?.close()
    }

    override fun onAttach(view: CategorySelectionView) {
        super.onAttach(view)
        analytics.trackScreenView(CategoryScreenEvent())
        // Tracks two screen events per attach: the category screen and the payments sub-name.
        analytics.trackScreenWithSubName(ScreenName.PAYMENTS_SELECT_CATEGORIES.label)
    }
}
