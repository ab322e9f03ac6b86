/*
 * Locks or unlocks one card, chosen by isActionLock, behind a confirmation dialog. On attach it
 * tracks a screen view and looks up a customer service number to show with the result, keeping a
 * default from resources if none is found. Confirming starts a request that blocks or unblocks the
 * card and then deactivates it. Meanwhile inProgress stays true, so back presses are ignored, and
 * an idling resource is held. Both the success and error callbacks clear inProgress, update the
 * progress display and release the idling resource.
 */
package app.cardpin

import rallaro.CardService
import analytics2.Analytics
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.contactus.model.ContactDetailType
import au.com.valrevan.repository.contactus.model.ContactUsProduct
import contactus.data.ContactUsSource
import app.errors2.CardErrorMessages
import fu.u_2
import idling.IdlingResourceHolder
import app.resources5.ResourceIds
import app.resources5.ScheduledExecutor
import app.card.text.BlockCardStrings
import app.util3.ResourceProvider
import app.mvp.view.CardBlockView
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class CardLockPresenter(
    private val card: Card,
    private val isActionLock: Boolean,
    private val contactUsRepository: ContactUsSource,
    private val cardsRepository: CardService,
    private val uiScheduler: u_2,
    private val analytics: Analytics,
    private val errorHandler: CardErrorMessages,
    private val scheduledExecutor: ScheduledExecutor,
    private val stringProvider: ResourceProvider
) : CardActivationPresenter() {

    /**
     * True whenever no lock request is in flight; checked by onBackPressed.
     */
    private val isIdle: Boolean
        get() = !inProgress

    private var lockSubscription: Disposable? = null
    private var inProgress = false
    private var pendingAction: Runnable? = null

    /**
     * Default used in the success message unless onAttach finds a customer service number.
     */
    private var customerServicePhone: String =
        stringProvider.getResourceString(ResourceIds.defaultCustomerServicePhone)

    private fun createLockRequest(): Completable {
        val id = card.id
        return when {
            // Asserts the card has an id, so a card without one throws before any request is made.
            isActionLock -> cardsRepository.blockCard(id!!)
            else -> cardsRepository.unblockCard(id!!)
        }
    }

    /**
     * Example: true gives "Card successfully locked" and false gives "Card successfully unlocked".
     */
    private fun buildSuccessMessage(isActionLock: Boolean) =
        "Card successfully ${if (isActionLock) "locked" else "unlocked"}"

    private fun startLockRequest() {
        inProgress = true

        // Balanced by a release in both the error and completion callbacks.
        IdlingResourceHolder.acquire()

        // Deactivation runs only after the lock or unlock completes. Its own failure is turned
        // into completion, so the user still sees success, while a lock failure skips deactivation
        // entirely.
        lockSubscription = createLockRequest()
            .concatWith(cardsRepository.deactivateCard(card.id!!).onErrorComplete())
            .observeOn(uiScheduler)
            .subscribe(
                analytics,
                onError = {
                    inProgress = false

                    val message = errorHandler.getErrorMessage(it)

                    view?.showBlockProgress()
                    view?.showBlockError(message)

                    IdlingResourceHolder.release()
                },
                onComplete = {
                    inProgress = false

                    view?.showBlockProgress()

                    view?.showBlockMessage(
                        buildSuccessMessage(isActionLock),
                        isActionLock,
                        customerServicePhone
                    )

                    when {
                        // The view receives the card in its new state, chosen by the same flag
                        // that picked the request.
                        isActionLock -> view?.showBlockedCard(card)
                        else -> view?.showUnblockedCard(card)
                    }

                    IdlingResourceHolder.release()
                }
            )
    }

    override fun onConfirmClicked() {
        // Without a view the confirmation does nothing, so no request starts unseen.
        if (!isViewAttached) return

        // The view is switched to its confirmed state before the request starts.
        view?.showBlockConfirmed()
        view?.hideBlockProgress()
        startLockRequest()
    }

    override fun onDismissed() {
        view?.close()
    }

    override fun onCancelClicked() {
        view?.close()
    }

    /**
     * Looks up the customer service number shown with the result message.
     */
    override fun onAttach(view: CardBlockView) {
        super.onAttach(view)
        analytics.trackScreenView(BlockCardStrings.BlockCardItem())
        contactUsRepository.getContactUs().observeOn(uiScheduler).subscribe(
            onSuccess = { us ->
                us.products
                    .find { p ->
                        p.productName == ContactUsProduct.CreditCard.value
                    }
                    ?.apply {
                        // Each step is null-safe: a missing product, details, matching entry or
                        // number leaves the default phone in place.
                        details
                            ?.find { detail ->
                                detail.title == ContactDetailType.CustomerService.value
                            }
                            ?.apply {
                                val num = australiaPhoneNumber
                                num?.let {
                                    customerServicePhone = it
                                }
                            }
                    }
            }
        )
    }

    override fun onBackPressed() {
        // Back closes the dialog only when no request is running.
        if (isIdle) {
            view?.close()
        }
    }

    override fun onDetach() {
        // This is Kotlin's run scope function, so the pending Runnable is passed to cancel rather
        // than executed.
        pendingAction?.run {
            scheduledExecutor.cancel(this)
        }
        super.onDetach()
    }
}
