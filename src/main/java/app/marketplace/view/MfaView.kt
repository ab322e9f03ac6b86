package app.marketplace.view

import android.app.Activity
import android.content.res.Resources
import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import Gu.a_2

/**
 * MFA screen contract. getResources and getActivity expose Android objects, so callers can use the
 * hosting Activity without holding a reference to it.
 */
interface MfaView: MvpView {

    fun showUrl(url: String)

    fun openUrl(url: String)

    fun getActivityId(): String

    fun showButton(btnText: String)

    fun hideButton()

    fun getMfaResults(): a_2<MfaRequestResult>

    fun finishMfa()

    fun showMfaError()

    fun hideMfaProgress()

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    /**
     * Takes an activityId and an action string; getActivityId reads an id back from the view.
     */
    fun showMfaRequest(activityId: String, mfaAction: String)

    fun setTitle(title: String)

    fun getResources(): Resources

    fun getActivity(): Activity

}
