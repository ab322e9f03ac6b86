/*
 * Carries an optional card id and builds an AndroidPayProvisioningPresenter, returned as a
 * CardPinPresenter, from that id and the services passed in.
 */
package app.activation.di

import rallaro.CardService
import analytics2.Analytics
import app.cardpin.AndroidPayProvisioningPresenter
import app.cardpin.CardPinPresenter
import app.errors2.DefaultErrorHandler
import app.inapp.InAppCardService
import fu.u_2

class CardIdPresenterFactory(private val cardId: String?) {

    fun createPresenter(
        androidPayRepository: InAppCardService,
        cardsRepository: CardService,
        schedulerUi: u_2,
        schedulerIo: u_2,
        analytics: Analytics,
        channelServiceErrorHandlerImpl: DefaultErrorHandler
    ): CardPinPresenter {
        // The two scheduler arguments stay separate as schedulerUi and schedulerIo. cardId is
        // passed as given, so a null id from construction reaches the presenter unchanged.
        return AndroidPayProvisioningPresenter(
            androidPayRepository = androidPayRepository,
            cardRepository = cardsRepository,
            schedulerUi = schedulerUi,
            schedulerIo = schedulerIo,
            analytics = analytics,
            cardId = cardId,
            channelServiceErrorHandler = channelServiceErrorHandlerImpl
        )
    }
}
