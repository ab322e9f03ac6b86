/*
 * Abstract presenter base for an MfaAnswersView that requires a confirmChallenge implementation.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.MfaAnswersView

abstract class ConfirmationPresenterBase : Presenter<MfaAnswersView>() {

    abstract fun confirmChallenge()
}
