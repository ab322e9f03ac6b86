/*
 * Declares the card PIN and in-app payment callbacks that a concrete presenter must handle for a
 * CardActionView.
 */
package app.cardpin

import app.mvp.view.CardActionView
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.cards.model.InAppCard

abstract class CardPinPresenter : Presenter<CardActionView>() {

    companion object {}

    abstract fun onPinEntryStarted()

    abstract fun onPinEntryCancelled()

    abstract fun onCardProvisioned(card: InAppCard)

    abstract fun onAndroidPayStarted()

    abstract fun onAndroidPayCancelled()

    abstract fun onAndroidPayComplete()
}
