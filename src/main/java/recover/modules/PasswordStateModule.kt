/*
 * Supplies a change-password presenter built around the PasswordState given at construction, so
 * each presenter from one instance shares that state. The presenter also gets the password
 * disclaimer text, or an empty string when none is set, and the token provider.
 */
package recover.modules

import analytics2.Analytics
import android.content.Context
import app.auth.UserService2
import app.core.KeyValueStore2
import app.errors5.ErrorCodeMapper
import app.token.TokenProvider
import au.com.valrevan.repository.disclaimer.model.Disclaimers
import au.com.valrevan.repository.user.model.PasswordState
import fu.Scheduler
import password.ChangePasswordPresenter
import recover.presenter.DisclaimerPresenter

class PasswordStateModule(private val passwordState: PasswordState) {

    fun providePasswordRecoveryPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        userRepository: UserService2,
        remoteConfigProvider: KeyValueStore2,
        recoverTamServiceErrorHandlerImpl: ErrorCodeMapper,
        rsaRepository: TokenProvider
    ): DisclaimerPresenter {
        // The disclaimer is read from a new Disclaimers on each call, with an empty string used
        // when its password text is null.
        return ChangePasswordPresenter(
            analytics,
            userRepository,
            passwordState,
            scheduler,
            recoverTamServiceErrorHandlerImpl,
            Disclaimers().password ?: "",
            rsaRepository
        )
    }

    /**
     * Returns a new ErrorCodeMapper built from the given Context on every call.
     */
    fun provideRecoverTamErrorHandler(context: Context): ErrorCodeMapper {
        return ErrorCodeMapper(context)
    }

}
