/*
 * Keeps a Card and a block flag from construction. On createPresenter it builds a
 * CardLockPresenter from them plus the services passed in, and returns it as a
 * CardActivationPresenter. Nothing it holds changes between calls.
 */
package app.activation.di

import rallaro.CardService
import analytics2.Analytics
import app.cardpin.CardActivationPresenter
import app.cardpin.CardLockPresenter
import app.errors2.CardErrorMessages
import app.resources5.ScheduledExecutor
import app.util3.ResourceProvider
import au.com.valrevan.repository.cards.model.Card
import contactus.data.ContactUsSource
import fu.u_2

class CardContactUsPresenterFactory(
    private val mCard: Card,
    private val mIsActionBlock: Boolean) {

    fun createPresenter(
        cardsRepository: CardService,
        scheduler: u_2,
        analytics: Analytics,
        contactUsRepository: ContactUsSource,
        errorHandler: CardErrorMessages,
        scheduledExecutor: ScheduledExecutor,
        stringProvider: ResourceProvider
    ): CardActivationPresenter {
        // Arguments are passed by position in this order: card, block flag, contact-us source,
        // card service, scheduler, analytics, error messages, executor and resources. Any
        // reordering must match the CardLockPresenter constructor.
        return CardLockPresenter(
            mCard,
            mIsActionBlock,
            contactUsRepository,
            cardsRepository,
            scheduler,
            analytics,
            errorHandler,
            scheduledExecutor,
            stringProvider)
    }
}
