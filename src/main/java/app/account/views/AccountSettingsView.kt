/*
 * Declares what an account settings screen must offer: titles, progress and error dialogs, item
 * lists, MFA launch, home address and account display, submit toggling, loading and retry states,
 * and navigation. It also extends ItemListDiffer.UpdateCallback over BaseItem, so one
 * implementation serves both as this view and as that callback type.
 */
package app.account.views

import android.app.Activity
import app.diff.ItemListDiffer
import app.profile2.ContactErrorBaseActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.user.model.Address
import com.valrevan.service.api.account.analytics.ProductComboType

interface AccountSettingsView : MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>>  {
    fun showTitle(title: String)
    /**
     * The screen's own activity.
     */
    fun getActivity(): Activity
    fun setResultCode(setResultCode: Int)
    fun finishScreen()
    /**
     * The message may be null, and the vararg may hold zero or more iu.c_2 values.
     */
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)
    fun hideProgressDialog()
    fun showError(message: String)
    fun showHomeAddress(address: Address?)
    fun getResultString(): Gu.a_2<String>

    fun showItems(itemList: ArrayList<BaseItem<*, *>>?)
    fun startMfa(activityId: String, mfaAction: String)
    /**
     * Unlike the ContactUpdateView version, title is non-null, there is no message, and no
     * parameter has a default, so every call passes all six arguments.
     */
    fun openActivityUpdateError(
        title: String,
        resourceId: String?,
        errorMode: ContactErrorBaseActivity.ContactErrorOption,
        dorveNoHelpOption: DorveNoHelpOption,
        productComboType: ProductComboType?,
        additionalInfo: String?
    )
    fun showSuccess()
    fun showDetails()
    fun showAccount(account: Account?, isUpdatingHomeAddress: Boolean)


    fun showEmptyState()
    fun getMfaResult(): Gu.a_2<MfaRequestResult>
    fun clearForm()
    fun showConfirm()
    fun dismissDialog()
    fun navigateNext()

    fun showLoading()
    fun navigateBack()

    fun refreshView()

    fun hideLoading()

    fun disableSubmit()

    fun enableSubmit()

    fun showRetry()
}
