/*
 * Abstract presenter base for a CodeEntryView that requires submitting a roll code.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import mfa.view.CodeEntryView

abstract class RollChallengePresenterBase : Presenter<CodeEntryView>() {

    abstract fun submitRollCode()
}
