package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.MfaAnswersView

internal abstract class ConfirmationPresenterBase : Presenter<MfaAnswersView>() {

    /**
     * Shows the answers the view currently holds.
     */
    abstract fun confirmChallenge()
}
