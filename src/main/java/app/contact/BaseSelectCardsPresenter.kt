/*
 * Abstract presenter for a SmootherView; subclasses must handle card selection and changes to the
 * added flag.
 */
package app.contact

import app.trip.SmootherView
import app.trip.cards.CardSelectable
import au.com.valrevan.mvp.Presenter

abstract class BaseSelectCardsPresenter : Presenter<SmootherView>() {
    abstract fun selectCard(cardSelectable: CardSelectable)
    abstract fun onAddedChanged(added: Boolean)
}
