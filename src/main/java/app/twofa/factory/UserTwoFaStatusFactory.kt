/*
 * Builds a new `TwoFaPresenter` on each `create` call for the stored two-factor status string. It
 * hands the presenter analytics, the registration repository, the token provider, the user service
 * and the account repository. The RxJava 3 scheduler is converted through `RxJavaBridge` to its
 * RxJava 2 form before it reaches the presenter.
 */
package app.twofa.factory

import analytics2.Analytics
import app.auth.UserService2
import app.account.MacUserAccountRepository
import app.mfa.presenter.TwoFaPresenter
import app.mfa.presenter.TwoFaQuestionListBasePresenter
import app.token.TokenProvider
import app.twofa2.TwoFaRegistrationRepository
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.core.Scheduler

class UserTwoFaStatusFactory(private val userTwoFastatus: String) {

    fun create(
            scheduler: Scheduler,
            twoFaRepository: TwoFaRegistrationRepository,
            rsaRepository: TokenProvider,
            userRepository: UserService2,
            analytics: Analytics,
            mBankingMacUserAccountRepository: MacUserAccountRepository
    ): TwoFaQuestionListBasePresenter {
        return TwoFaPresenter(analytics, userTwoFastatus,
                twoFaRepository, RxJavaBridge.toV2Scheduler(scheduler),
                rsaRepository, userRepository, mBankingMacUserAccountRepository)
    }

}
