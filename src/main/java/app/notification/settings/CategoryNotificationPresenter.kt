/*
 * Drives a screen for one category's notification minimum amount. On attach it shows the
 * next-screen and confirmation controls, fills in the description and amount from constructor
 * values, then fetches the category list so it can title the screen. enable and disable both send
 * the view an UpdateMinAmountRequest built from the amount text currently in the view. They differ
 * only in the ApplyTo scope. The progress dialog opened before the fetch is closed when the fetch
 * ends, whether it succeeds or fails.
 */
package app.notification.settings

import analytics2.Analytics
import app.errors2.DefaultErrorHandler
import app.ids.IdGroupD
import app.notification.service.NotificationService2
import app.savings.view.SavingsSummaryView
import au.com.valrevan.repository.notification.model.CategoryList
import fu.Scheduler

class CategoryNotificationPresenter(
    private val accountId: String,
    private val categoryId: String,
    private val accountName: String,
    private val amount: String,
    private val notificationRepository: NotificationService2,
    private val errorHandler: DefaultErrorHandler,
    private val uiScheduler: Scheduler,
    private val analytics: Analytics
) : NotificationSettingsPresenter() {
    /**
     * The amount comes from the view's current text, not the constructor amount, so edits made on
     * screen are what get summarised.
     */
    private fun applyUpdate(applyTo: ApplyTo) {
        view?.run {
            showSummary(UpdateMinAmountRequest(applyTo, accountId, categoryId, getAmountText()))
        }
    }

    override fun enable() {
        // enable applies the amount to all.
        applyUpdate(ApplyTo.ApplyToAll)
    }

    override fun disable() {
        // disable applies the amount to the selected scope only.
        applyUpdate(ApplyTo.ApplyToSelected)
    }

    override fun onAttach(view: SavingsSummaryView) {
        super.onAttach(view)
        view.showNextScreen()
        view.showConfirmation()
        loadCategories()
    }

    private fun loadCategories() {
        view?.showProgressDialog(null)
        view?.showDescription(accountName)
        view?.showAmount(amount)

        // doFinally runs after success, error or disposal, so the progress dialog opened at the
        // start of loadCategories is hidden in every case.
        val showLoadingSpinner = notificationRepository.getCategories()
            .observeOn(uiScheduler)
            .doFinally { hideProgress() }
        showLoadingSpinner.subscribe(
            analytics,
            onError = { showLoadError(it) }
        ) {
            showCategoryTitle(it)
        }
    }

    private fun hideProgress() {
        view?.hideProgressDialog()
    }

    private fun showLoadError(error: Throwable) {
        val errorMessage = errorHandler.getErrorMessage(error)
        view?.showSnackBarMessage(errorMessage)
    }

    private fun showCategoryTitle(categoryList: CategoryList) {
        view?.run {
            // If no category's id equals categoryId, no title is shown and nothing else happens.
            categoryList
                .categories.firstOrNull { it.id == categoryId }
                ?.let {
                    showTitle(getResourceString(IdGroupD.categoryNotificationTitle, it.displayName))
                }
        }
    }
}
