/*
 * Contract for the host screen of the two-factor flow, which through its parent interfaces is also
 * the flow's question listener, actions, refresh callback and step listener. The caller uses it to
 * show status, display the question at a given position along with earlier answers, pass the
 * token, mobile number and questions to RSA verification, and either show success or reset the
 * flow.
 */
package app.auth.twofa

import android.app.Activity
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import au.com.valrevan.repository.twoFa.model.TwoFaQuestionList
import java.util.ArrayList
import twofa.TwoFaActions
import twofa.TwoFaQuestionListener
import twofa.TwoFaRefreshCallback
import twofa.TwoFaStepListener

interface TwoFaView : MvpView, TwoFaQuestionListener, TwoFaActions, TwoFaRefreshCallback, TwoFaStepListener {
    fun showErrorResource(error: Int)

    fun showTwoFaStatus(userTwoFaStatus: String, rsaToken: String?)

    fun showQuestionAt(
        twoFaQuestionList: TwoFaQuestionList,
        position: Int,
        nextSelectedQuestion: TwoFaQuestion?,
        previousAnswers: ArrayList<String>
    )

    fun showSuccessScreen()

    fun resetFlow()

    fun showRsaVerification(rsaToken: String?, mobileNumber: String, questions: List<TwoFaQuestion>)

    fun hideProgressDialog()

    fun showProgressDialog()

    fun goToNextStep()

    /**
     * Returns the Activity for calls that need an Android Activity rather than this view.
     */
    fun getHostActivity(): Activity
}
