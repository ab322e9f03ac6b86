/*
 * Picks the onboarding presenter from the two-factor status. If the registration repository
 * reports that status as registered, it builds a `DeviceVerificationPresenter` with the RSA token
 * and a scheduler converted to RxJava 2. Otherwise it returns an `MfaIntroPresenter` and uses no
 * other argument.
 */
package app.twofa.factory

import analytics2.Analytics
import app.mfa.MfaActivityApi
import app.mfa.presenter.DeviceVerificationPresenter
import app.mfa.presenter.MfaIntroPresenter
import app.mfa.presenter.MfaOnboardingBasePresenter
import app.twofa2.TwoFaRegistrationRepository
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Scheduler

class RsaTokenFactory(private val userTwoFaStatus: String, private val mRsaToken: String?) {

    fun create(scheduler: Scheduler, mfaRepository: MfaActivityApi, twoFaRepository: TwoFaRegistrationRepository, analytics: Analytics): MfaOnboardingBasePresenter {
        return if (twoFaRepository.isRegistered(userTwoFaStatus))
            DeviceVerificationPresenter(mfaRepository, RxJavaBridge.toV2Scheduler(scheduler), mRsaToken, analytics)
        else MfaIntroPresenter()
    }
}
