/*
 * Defines the abstract presenter contract for a CardBlockView dialog: confirm, dismiss, cancel and
 * back.
 */
package app.cardpin

import au.com.valrevan.mvp.Presenter
import app.mvp.view.CardBlockView

abstract class CardActivationPresenter : Presenter<CardBlockView>() {
    abstract fun onConfirmClicked()
    abstract fun onDismissed()
    abstract fun onCancelClicked()
    abstract fun onBackPressed()
}
