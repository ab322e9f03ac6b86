/*
 * Contract for a screen driven by MFA requests: it shows loading, a heading, action text and
 * diffed item content, can share text, open a browser, close or go back, and exposes an activity
 * id, resources and an Activity. Results come through mfaResults as a BehaviorSubject, so each new
 * subscriber first receives the latest result.
 */
package app.marketplace.view

import android.app.Activity
import android.content.res.Resources
import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import io.reactivex.subjects.BehaviorSubject as a_2

interface MfaView: MvpView {

    fun shareText(url: String)

    fun openInBrowser(url: String)

    fun getActivityId(): String

    fun setActionText(btnText: String)

    fun close()

    fun mfaResults(): a_2<MfaRequestResult>

    fun showLoading()

    fun navigateBack()

    fun hideLoading()

    fun updateContent(itemList: List<BaseItem<*, *>>)

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun showMfaRequest(activityId: String, mfaAction: String)

    fun setHeading(title: String)

    fun getResources(): Resources

    fun getTokenContext(): Activity

}
