/*
 * Abstract presenter for a ChallengeView whose subclasses handle the primary, secondary and
 * can't-access-other-device actions.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.ChallengeView

abstract class AuthChallengePresenter : Presenter<ChallengeView>() {
    abstract fun onPrimaryOptionClicked()
    abstract fun onSecondaryOptionClicked()
    abstract fun onCantAccessOtherDevice()
}
