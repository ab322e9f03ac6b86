/*
 * Keeps the RSA token, mobile number and questions until `create` supplies a scheduler, repository
 * and analytics, then builds a `TwoFaVerificationPresenter`. The RxJava 3 scheduler is converted
 * to RxJava 2 through `RxJavaBridge` before the presenter gets it.
 */
package app.twofa.factory

import analytics2.Analytics
import app.mfa.MfaActivityApi
import app.mfa.presenter.MfaVerificationBasePresenter
import app.mfa.presenter.TwoFaVerificationPresenter
import au.com.valrevan.repository.twoFa.model.TwoFaQuestion
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Scheduler

class MfaQuestionsFactory(private val mRsaToken: String?, private val mMobileNumber: String, private val questions: List<TwoFaQuestion>) {
    fun create(scheduler: Scheduler, mfaRepository: MfaActivityApi, analytics: Analytics): MfaVerificationBasePresenter {
        return TwoFaVerificationPresenter(mfaRepository, RxJavaBridge.toV2Scheduler(scheduler), mRsaToken, mMobileNumber, questions, analytics)
    }
}
