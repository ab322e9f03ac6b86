/*
 * Defines the abstract presenter contract for a CardErrorView screen: starting verification plus
 * three ways the user leaves it.
 */
package app.cardpin

import au.com.valrevan.mvp.Presenter
import app.mvp.view.CardErrorView

abstract class AndroidPayPresenter : Presenter<CardErrorView>() {
    abstract fun startVerification()
    abstract fun onCancelClicked()
    abstract fun onBackPressed()
    abstract fun onCloseClicked()
}
