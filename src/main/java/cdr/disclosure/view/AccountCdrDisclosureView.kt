package cdr.disclosure.view

import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData

interface AccountCdrDisclosureView : MvpView {
    fun showLoading()
    fun showError()
    fun showContent()
    fun hideLoading()
    /**
     * The payload is nullable, so implementations must handle a missing disclosure.
     */
    fun showCdrDisclosure(accountCdrDisclosureData: AccountCdrDisclosureData?)
    fun showRetry()
    fun showConfirmation()
    fun showDisclosureDetails()
    fun showEmptyState()
}
