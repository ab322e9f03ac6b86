/*
 * Abstract presenter base bound to a TimerView, with no members of its own.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.TimerView

abstract class BiometricPresenterBase : Presenter<TimerView>()
