/*
 * Declares what an alert or notification details screen must offer its presenter: progress, empty,
 * offline and retry states, content updates, dialogs and snackbars. It also declares navigation to
 * accounts, applications, consents, transfers, facilities and other linked items. Extending
 * MvpView and the URL click listener means implementers also handle taps on links in the content.
 */
package app.alerts.detail

import android.content.Context
import app.diff.ItemListDiffer
import app.spans.UrlClickableSpan
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mfa.model.CmaJointMfaRequestResult
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.NewCMAAccountData
import au.com.valrevan.widget.ToastHelper
import com.valrevan.service.api.consents.model.ConsentType
import io.reactivex.subjects.BehaviorSubject

/**
 * Provides the interface to view alert/notification details data
 */
interface NotificationView : MvpView, UrlClickableSpan.OnUrlClickListener {
    fun hideProgressDialog()
    /**
     * Items are generic BaseItem instances, so one list can mix item kinds.
     */
    fun updateContent(items: List<BaseItem<*, *>>)

    fun showDismissed()
    fun showAccount(account: Account)
    fun showActivity(activityId: String)
    fun showItem(id: String)
    fun showAgreement(agreementId: String)
    fun showAccountSummary(account: Account)
    fun showNewAccount(resource: NewCMAAccountData)
    fun hideEmptyState()
    fun showMessageDialog(title: String, content: CharSequence?)
    fun showSuccess()
    fun showApplication(applicationId: String)
    fun showApplicationDetails(applicationId: String)
    /**
     * Every argument is nullable, so implementers must cope with any of them being absent.
     */
    fun showTransferDetails(resourceId: String?, bsb: String?, accountNumber: String?, accountId: String?, productId: String?)
    fun showFacility(facilityResourceId: String)
    fun showClose()
    fun showConsent(consentId: String, consentType: ConsentType)
    fun showAlert(alertId: String)
    fun showReprice(repriceId: String)
    fun showApplicationNotice(applicationId: String)
    /**
     * Callers that omit type get an INFO toast.
     */
    fun showSnackBarMessage(message: String, type: ToastHelper.ToastType = ToastHelper.ToastType.INFO)
    fun showPackage(packageName: String)
    fun getContext(): Context?
    fun showEmptyState()
    fun showDismissPrompt()
    fun showRefresh()
    fun showOffline()
    /**
     * As a BehaviorSubject, it hands new subscribers the latest MFA result at once.
     */
    val mfaRequestResult: BehaviorSubject<CmaJointMfaRequestResult>
    fun showMfaPrompt()
    fun showRetry()
    fun showApplicationStatus(applicationId: String?)
    fun showAccountAlerts(account: Account)

    /**
     * Receives list change callbacks from ItemListDiffer for the shown items.
     */
    val smootherImpl: ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
