/*
 * View contract for the MFA and MAC screen. Callers show MAC registration with an optional
 * business channel, or MAC details, and submit MFA actions. They read the MFA request, the
 * activity id and the host Activity back from the view. The view also drives the list, retry,
 * empty, no-items and loading states.
 */
package security2

import android.app.Activity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.repository.support.model.UserBusinessChannel
import au.com.valrevan.widget.ToastHelper

interface SecurityMfaView : MvpView {

    fun clearItems()

    fun showMacRegistration(mac: String?, businessChannel: UserBusinessChannel?)

    fun showMacDetails(mac: String?)

    fun submitMfaAction(activityId: String, mfaAction: String)

    fun navigateBack()

    fun close()

    fun getMfaRequest(): Gu.a_2<MfaRequestResult>

    fun getActivityId(): String

    fun dismissDialog()

    fun showError(error: String)

    fun showEmptyState()

    fun hideContent()
    fun showRetry()

    fun showProgressBar()

    fun hideLoadingIndicator()

    fun showItems(items: List<BaseItem<*, *>>)

    fun showMessage(message: String, type: ToastHelper.ToastType)

    fun getActivity(): Activity

    fun showNoItems()
}
