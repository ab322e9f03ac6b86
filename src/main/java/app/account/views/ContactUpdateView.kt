/*
 * Declares what a contact update screen must offer: title, subtitle and hint text, content, empty
 * and refresh states, saving and progress dialogs, snackbar messages, MFA launch and item lists.
 * Like AccountSettingsView it extends ItemListDiffer.UpdateCallback over BaseItem. It also adds
 * two properties, messageStream and mfaResult, that callers read rather than call.
 */
package app.account.views

import android.app.Activity
import app.diff.ItemListDiffer
import app.profile.presenter.EditModePresenter
import app.profile2.ContactErrorBaseActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.livechat.model.DorveNoHelpOption
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import com.valrevan.service.api.account.analytics.ProductComboType

interface ContactUpdateView : MvpView, ItemListDiffer.UpdateCallback<BaseItem<*, *>>  {
    /**
     * Nullable, unlike mfaResult, so callers must allow for no value here.
     */
    val messageStream: fu.o_2<String>?
    fun showContactList()
    fun showHint(message: String?)
    fun setDone(done: Boolean)
    fun showTitle(title: String?)
    fun dismissDialog()
    fun showEmpty()
    fun startMfa(activityId: String, mfaAction: String)
    fun showContent()
    /**
     * Takes the state type nested in EditModePresenter, and accepts null.
     */
    fun setChatState(state: EditModePresenter.EditState?)
    fun showRefresh()
    fun hideProgressDialog()
    fun getActivity(): Activity
    fun hideHint()
    fun showProgressDialog(message: String?, vararg disposable: iu.c_2)
    fun showSnackBarMessage(errorMessage: String?)
    val mfaResult: Gu.a_2<MfaRequestResult>

    fun showItems(itemList: ArrayList<BaseItem<*, *>>?)

    /**
     * Here title may be null, and the last two parameters default to null.
     */
    fun openActivityUpdateError(
        title: String?,
        message: String?,
        resourceId: String?,
        errorMode: ContactErrorBaseActivity.ContactErrorOption,
        dorveNoHelpOption: DorveNoHelpOption,
        productComboType: ProductComboType? = null,
        additionalInfo: String? = null
    )
    fun showSaving()

    fun showSubtitle(hint: String?)
}
