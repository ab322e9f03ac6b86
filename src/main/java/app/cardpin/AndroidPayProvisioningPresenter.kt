/*
 * Drives adding a card to the wallet through numeric state codes pushed into stateSubject, which
 * observeStateChanges starts watching on the UI scheduler from onAttach. Code 0 loads cards, code
 * 1 checks whether the selected card can be activated, and code 2 shows the empty state. Loading
 * waits for the first non-empty card list. It then either starts provisioning the matching card or
 * shows the list so the user can choose one. Provisioning either pushes the card through the
 * repository or opens an external app and emits the activate code. The activation check then
 * records the card for the PIN flow or shows the empty state.
 */
package app.cardpin

import rallaro.CardService
import analytics2.Analytics
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.repository.cards.model.InAppCard
import com.valrevan.service.api.makeUserFriendly
import app.errors2.BaseErrorHandler
import fu.u_2
import Gu.a_2
import app.inapp.InAppCardService
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.card.text.AndroidPayStrings
import app.mvp.view.CardActionView
import java.util.concurrent.TimeUnit
import io.reactivex.disposables.Disposable

class AndroidPayProvisioningPresenter(
    private val androidPayRepository: InAppCardService,
    private val cardRepository: CardService,
    private val schedulerUi: u_2,
    private val schedulerIo: u_2,
    private val analytics: Analytics,
    cardId: String?,
    private val channelServiceErrorHandler: BaseErrorHandler
) :
    CardPinPresenter() {

    /**
     * Null means no particular card was requested, so findCardById accepts only a single-card
     * list.
     */
    var cardId: String? = cardId
        private set

    /**
     * Set as soon as provisioning starts. When non-null, loadCards does nothing, and activateCard
     * asserts that it is set.
     */
    private var selectedInAppCard: InAppCard? = null
    /**
     * Recorded only when the activation check passes, and read by onAndroidPayStarted to show that
     * card's details.
     */
    private var selectedCard: Card? = null
    /**
     * Created from 0L, which equals STATE_LOAD. Values are the companion codes 0, 1 and 2.
     */
    val stateSubject: a_2<Long> = a_2.z1(0L)

    private fun hasSelectedCard() = selectedInAppCard != null

    /**
     * Adds the card to Google Wallet, by push provisioning where the card supports it,
     * otherwise by opening the wallet app.
     */
    private fun startAddToAndroidPay(card: InAppCard) {
        // Without an attached view nothing happens, and the card is not recorded as selected.
        val currentView = view ?: return
        // Stored before branching so a later activate state and loadCards both see the selection.
        selectedInAppCard = card
        if (card.canAddToAndroidPayViaPushProvisioning) {
            view?.showProgressDialog(null)
            // Errors are turned into a user-facing message through the channel error handler and
            // passed to showError. Completion hides the progress dialog.
            androidPayRepository.provisionCard(currentView.getActivity(), card)
                .observeOn(schedulerUi)
                .subscribe(
                    analytics,
                    true,
                    { throwable -> showError(throwable.makeUserFriendly(channelServiceErrorHandler)) },
                    { view?.hideProgressDialog() }
                )
        } else {
            // When push provisioning is not supported, the user is sent to the external app, and
            // the flow moves straight to the activation check.
            currentView.openApp("com.google.android.apps.walletnfcrel")
            stateSubject.onNext(STATE_ACTIVATE)
        }
    }

    private fun showError(message: String?) {
        // A null message skips the text but still falls through to the empty state.
        message?.let { msg ->
            view?.showMessage(msg)
        }
        view?.showEmptyState()
    }

    /**
     * Picks the card with the given id, or the only card when no id is given.
     */
    private fun findCardById(properCardId: String?, androidPayCards: List<InAppCard>): InAppCard? {
        // Examples: a null id with exactly one card returns that card, and a null id with two
        // cards returns null. With an id, the first card whose inner card id matches is returned,
        // and no match gives null.
        if (properCardId == null) {
            if (androidPayCards.size == 1) {
                return androidPayCards[0]
            }
            return null
        } else {
            for (card in androidPayCards)
                if (properCardId == card.card.id) {
                    return card
                }
            return null
        }
    }

    private fun loadCards() {
        // Prevents reloading once a card has been chosen, for example when the load state is
        // delivered again.
        if (hasSelectedCard()) return
        view?.showProgressDialog(null)
        // Empty lists are skipped, and only the first non-empty list is used. If none arrives
        // within 6 seconds, the timeout sends an error to onError.
        androidPayRepository.observeCards()
            .filter { it.isNotEmpty() }
            .firstOrError()
            .timeout(6L, TimeUnit.SECONDS)
            .observeOn(schedulerUi)
            .subscribe(
                object : AnalyticsSingleObserver<List<InAppCard>>(analytics) {

                    override fun onSuccess(androidPayCards: List<InAppCard>) {
                        view?.hideProgressDialog()
                        val found = findCardById(
                            cardId,
                            androidPayCards
                        )
                        // A match goes straight to provisioning. Otherwise the list is shown so
                        // the user can pick a card, which comes back through onCardProvisioned.
                        if (found != null) {
                            startAddToAndroidPay(found)
                        } else {
                            showCards(androidPayCards)
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Tracked here in addition to whatever the base observer does, then the
                        // fixed load-failure message is shown.
                        analytics?.trackThrowable(e)
                        showError("Failed to load your cards")
                    }
                }
            )
    }

    private fun activateCard() {
        // Relies on startAddToAndroidPay having stored a selection, and on the inner card having
        // an id.
        val innerCard = selectedInAppCard!!.card
        // Emissions without a model are dropped, and the first remaining card is mapped through
        // CONDITION_CAN_ACTIVATE. If the source completes without such an emission, the result
        // defaults to false.
        cardRepository.getCard2(innerCard.id!!)
            .filter { it.model != null }
            .map { it.model!! as Card }
            .map { Card.CONDITION_CAN_ACTIVATE(it) }
            .first(false)
            .observeOn(schedulerUi)
            .subscribe(
                object : AnalyticsSingleObserver<Boolean>(analytics) {
                    override fun onSuccess(canActivate: Boolean) {
                        val currentView = view ?: return
                        // A card that can be activated is remembered for onAndroidPayStarted, and
                        // loading is shown. Otherwise the PIN is treated as done and the empty
                        // state is shown.
                        if (canActivate) {
                            setSelectedCard(innerCard)
                            analytics?.trackEvent(AndroidPayStrings.SetPinPopupItem())
                            currentView.showLoading()
                        } else {
                            analytics?.trackEvent(AndroidPayStrings.PinSuccessItem())
                            currentView.showEmptyState()
                        }
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // Routes the failure back through the state observer, which shows the
                        // empty state.
                        stateSubject.onNext(STATE_ERROR)
                    }

                    override fun onSubscribe(d: Disposable) {
                        // Registering the disposable with the presenter's composite ties this
                        // request to it.
                        addToComposite(d)
                    }
                }
            )
    }

    private fun showCards(cards: List<InAppCard>) {
        view?.showInAppCards(cards)
    }

    override fun onAttach(view: CardActionView) {
        super.onAttach(view)
        // Each attach adds a new subscription to the state subject.
        observeStateChanges()
    }

    private fun observeStateChanges() {
        stateSubject.observeOn(schedulerUi)
            .subscribe(
                object : AnalyticsObserver<Long>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(state: Long) {
                        when (state) {
                            // Each code triggers its step on the UI scheduler, so loadCards and
                            // activateCard always start from that thread.
                            STATE_LOAD -> loadCards()
                            STATE_ACTIVATE -> activateCard()
                            STATE_ERROR -> view?.showEmptyState()
                            else -> IllegalStateException("State $state unknown")
                        }
                    }
                }
            )
    }

    fun setSelectedCard(card: Card?) {
        selectedCard = card
    }

    override fun onPinEntryStarted() {
        view?.showEmptyState()
    }

    /**
     * Cancelling PIN entry reruns the activation check for the selected card.
     */
    override fun onPinEntryCancelled() = stateSubject.onNext(STATE_ACTIVATE)

    /**
     * A card picked from the shown list enters the same provisioning path as an automatically
     * matched one.
     */
    override fun onCardProvisioned(inAppCard: InAppCard) = startAddToAndroidPay(inAppCard)

    override fun onAndroidPayStarted() {
        analytics.trackEvent(AndroidPayStrings.SetPinItem())
        // Details are shown only if the activation check chose a card, and the screen finishes
        // either way.
        selectedCard?.let { card ->
            view?.showCardDetails(card)
        }
        view?.finishScreen()
    }

    override fun onAndroidPayCancelled() {
        analytics.trackEvent(AndroidPayStrings.SkipPinItem())
        view?.showEmptyState()
    }

    override fun onAndroidPayComplete() {
        view?.showEmptyState()
    }

    companion object {
        /**
         * Codes dispatched by observeStateChanges.
         */
        private const val STATE_LOAD = 0L
        private const val STATE_ACTIVATE = 1L
        private const val STATE_ERROR = 2L
    }
}
