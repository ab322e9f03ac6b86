/*
 * Defines the abstract presenter contract for an MfaView screen with primary, secondary and
 * tertiary actions.
 */
package app.cardpin

import au.com.valrevan.mvp.Presenter
import app.mvp.view.MfaView

abstract class CardOptionsPresenter : Presenter<MfaView>() {
    abstract fun onPrimaryAction()
    abstract fun onSecondaryAction()
    abstract fun onTertiaryAction()
}
