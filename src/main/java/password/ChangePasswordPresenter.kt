/*
 * Password-change presenter. The mac comes from the injected PasswordState, the chosen password is
 * held in memory, and the request goes through the user repository with a token from the
 * TokenProvider. The token fetch starts in onAttach, so changePasswordRequest relies on attach
 * having run first.
 */
package password

import analytics2.Analytics
import app.auth.UserService2
import app.errors5.ErrorCodeMapper
import app.token.TokenProvider
import au.com.valrevan.repository.user.model.PasswordState
import fu.u_2
import mvp.view.AccountSetupView
import io.reactivex.Completable

class ChangePasswordPresenter(
    private val analytics: Analytics,
    userRepository: UserService2,
    private val passwordState: PasswordState,
    uiScheduler: u_2,
    errorHandler: ErrorCodeMapper,
    disclaimer: String,
    private val rsaRepository: TokenProvider
) : BasePasswordPresenter(analytics, userRepository, uiScheduler, errorHandler, disclaimer) {

    /**
     * Null until savePassword is called, so password reads null before then.
     */
    private var newPassword: String? = null

    override fun onAttach(view: AccountSetupView) {
        super.onAttach(view)
        rsaRepository.fetchToken(view.getHostActivity()).subscribe(analytics)
    }

    override val mac: String get() = passwordState.mac

    override val password: String? get() = newPassword

    override val username: String? get() = newPassword

    override fun savePassword(password: String) {
        newPassword = password
    }

    override fun changePasswordRequest(newPassword: String, mac: String): Completable {
        var sequence = userRepository.changePassword(newPassword, rsaRepository.getToken().orEmpty())
        // Biometric disabling is appended only when an attached view reports a valid form.
        // concatWith starts it only after the change completes, so a failed change skips it.
        if (view?.isFormValid() == true) {
            sequence = sequence.concatWith(userRepository.disableBiometric())
        }
        return sequence
    }
}
