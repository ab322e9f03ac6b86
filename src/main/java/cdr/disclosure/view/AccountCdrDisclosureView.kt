/*
 * Declares the callbacks a presenter uses to drive a CDR disclosure screen: loading state, errors,
 * updated disclosure data, consent pill visibility and stop-sharing results.
 */
package cdr.disclosure.view

import au.com.valrevan.mvp.MvpView
import com.valrevan.service.api.cdr.model.AccountCdrDisclosureData

interface AccountCdrDisclosureView : MvpView {
    fun showLoading()
    fun onStopSharingComplete()
    fun hideLoading()
    fun showGenericError()
    fun onDisclosureUpdated(accountCdrDisclosureData: AccountCdrDisclosureData)
    fun hideConsentTypePill()
    fun onShareStopped()
    fun showRevokeFailed()
    fun showConsentTypePill()
}
