/*
 * Presents the trip's card-selection list by combining the account list from tripRepository with
 * the trip stream. Each pair becomes CardSelectionData through TripAccountCombiner, is laid out
 * into list items by TripCardItemsBuilder, and is diffed into the attached view on uiScheduler.
 * Binding starts in onAttach, after the screen is tracked. User actions never touch the list
 * directly; they only pass trip-copying transforms to changedTo.
 */
package app.contact

import analytics2.Analytics
import analytics2.trackScreenWithSubName
import app.analytics4.ScreenName
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.cards.model.isCredit
import au.com.valrevan.repository.trip.model.Trip
import app.trip.cards.CardSelectable
import app.trip.cards.Data as CardSelectionData
import app.trip.cards.TripCardItemsBuilder
import app.diff.ItemListDiffer
import trip.geofence.TripRepository
import app.logging.logThrowable as handleThrowable
import app.trip.SmootherView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class TripCardSelectorPresenter(
    private val analytics: Analytics,
    private val trip: Gu.a_2<Trip>,
    private val uiScheduler: fu.u_2,
    private val tripRepository: TripRepository,
    private val layoutManager: TripCardItemsBuilder,
) : BaseSelectCardsPresenter() {

    private val differ = ItemListDiffer()

    /**
     * The differ compares each new list against this one on every update.
     */
    private val items = ArrayList<BaseItem<*, *>>()

    companion object {
        private const val TAG = "TripCardSelectorPrese"
    }

    private fun bindDataToList() {
        // Emits once both accounts and the trip have emitted, then again on any change of either;
        // an error goes to onBindError and ends the subscription.
        Observable.combineLatest(
            tripRepository.accounts,
            trip,
            TripAccountCombiner()
        )
            .map(::layoutCards)
            .observeOn(uiScheduler)
            .subscribe(::updateCardView, ::onBindError)
            .let { addToComposite(it) }
    }

    private fun onBindError(throwable: Throwable) {
        throwable.handleThrowable(TAG, "bindDataToList", analytics)
    }

    private fun layoutCards(cardSelectionData: CardSelectionData): List<BaseItem<*, *>> {
        return layoutManager.buildItems(cardSelectionData)
    }

    /**
     * The new list is dropped when no view is attached.
     */
    private fun updateCardView(list: List<BaseItem<*, *>>) {
        view
            ?.let {
                differ.applyDiff(items, list, it.smootherImpl)
            }
    }

    /**
     * Selecting appends the account to accountIdList, while deselecting removes it and passes the
     * result through Ju.u_2.j0.
     */
    private fun copyWithSelection(cardSelectable: CardSelectable, t: Trip): Trip {
        return t.copy(
            accountIdList =
            when {
                cardSelectable.isSelected -> t.accountIdList + cardSelectable.account
                else -> Ju.u_2.j0(t.accountIdList - cardSelectable.account)
            }
        )
    }

    private fun copyWithExpanded(expanded: Boolean, trip: Trip): Trip {
        return trip.copy(expanded = expanded)
    }

    override fun selectCard(cardSelectable: CardSelectable) {
        changedTo(trip) {
            copyWithSelection(cardSelectable, it)
        }
    }

    /**
     * The added flag becomes the trip's expanded state.
     */
    override fun onAddedChanged(added: Boolean) {
        changedTo(trip) { copyWithExpanded(added, it) }
    }

    override fun onAttach(view: SmootherView) {
        super.onAttach(view)
        analytics.trackScreenWithSubName(ScreenName.NOTIFY_TRAVEL_CARDS_TAKING.label)
        bindDataToList()
    }

    class TripAccountCombiner : BiFunction<List<Account>, Trip, CardSelectionData> {
        override fun apply(accountList: List<Account>, trip: Trip): CardSelectionData {
            // An account is selected when any entry in trip.accountIdList has the same id. For
            // example, accounts with ids 1 and 2 and a list holding id 2 give flags [false, true].
            val all = (accountList.map {
                val selected = trip.accountIdList.any { account -> account.id == it.id }
                CardSelectable(selected, it)
            })

            // An account with a null card counts toward neither flag. hasCredit is true when any
            // card is credit, and allSelected is true when any card is not.
            val hasCredit = all.any { it.account.card?.isCredit == true }
            val allSelected = all.any { it.account.card?.isCredit == false }

            return CardSelectionData(all, trip, hasCredit, allSelected)
        }
    }
}
