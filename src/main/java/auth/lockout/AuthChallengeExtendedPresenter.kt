package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.ChallengeView

/**
 * Same contract as AuthChallengePresenter plus a third option.
 */
abstract class AuthChallengeExtendedPresenter : Presenter<ChallengeView>() {
    abstract fun onPrimaryOptionClicked()
    abstract fun onSecondaryOptionClicked()
    abstract fun onTertiaryOptionClicked()
    abstract fun onCantAccessOtherDevice()

    /** The link in the help message was tapped. */
    abstract fun onLinkTapped()
}
