/*
 * Password-recovery presenter whose state lives in a BehaviorSubject of PasswordData. The getters
 * read its latest value, savePassword pushes a copy holding the new password, and the request
 * calls setPassword without the mac.
 */
package password

import analytics2.Analytics
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import au.com.valrevan.recover.model.PasswordData
import fu.u_2
import Gu.BehaviorSubject
import io.reactivex.Completable

class RecoverPasswordPresenter(
    analytics: Analytics,
    userRepository: UserService2,
    private val data: BehaviorSubject<PasswordData>,
    uiScheduler: u_2,
    errorHandler: ErrorCodeMapper,
    disclaimer: String
) : BasePasswordPresenter(analytics, userRepository, uiScheduler, errorHandler, disclaimer) {

    /**
     * Null while the subject holds no value yet. Each read reflects the latest value.
     */
    override val mac: String? get() = data.value?.mac

    override val password: String? get() = data.value?.newPassword

    override val username: String? get() = data.value?.newPassword

    override fun savePassword(password: String) {
        data.changedTo { copy(newPassword = password) }
    }

    override fun changePasswordRequest(newPassword: String, mac: String): Completable =
        userRepository.setPassword(newPassword)
}
