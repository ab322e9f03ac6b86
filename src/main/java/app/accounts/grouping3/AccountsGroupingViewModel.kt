/*
 * Backs a screen where the user rearranges accounts into named groups and then saves that layout.
 * Accounts are fetched and flattened into one mutable list of group headers and account items,
 * held in the Success value of `state`. Each editing method reads that value, changes its items in
 * place, and pushes an AccountAction2 on `events` naming the rows that changed. onStart must run
 * first, because it loads or replays the list and subscribes to the hidden account and card
 * settings; editing methods called before a Success value exists do nothing. Drag callbacks rely
 * on onDragStart, then any onItemMove swaps, then onDragEnd.
 */
package app.accounts.grouping3

import Xx.a_2
import accountutil.AccountLabels.displayNickName
import analytics2.Analytics
import analytics2.trackScreenOnly
import app.accounts.summary.AccountSummaryBuilder
import app.analytics4.ScreenName
import app.auth.UserService2 as UserService
import app.dragdrop.DragAndDropListener
import app.errors2.DefaultErrorHandler
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import accounts2.AccountApi
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithPaddingItem
import au.com.valrevan.ui.Accounts.adapter.summary.OpenAccountItem
import com.valrevan.service.api.model.SuccessResultDto
import com.valrevan.service.api.preference.model.AccountsVisibilityDto
import com.valrevan.service.api.preference.model.DashboardConfigCardsDto
import javax.inject.Inject
import java.util.Collections
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.PublishSubject

/**
 * Implements DragAndDropListener, so the list's drag and swipe callbacks mutate the same item list
 * that the other methods edit.
 */
class AccountsGroupingViewModel @Inject constructor(
    private val mAccountsRepository: AccountApi,
    private val schedulers: SchedulerProvider,
    private val channelServiceErrorHandler: DefaultErrorHandler,
    private val analytics: Analytics,
    private val userRepository: UserService,
    private val accountToItemTransformer: AccountSummaryBuilder
) : RxViewModel(), DragAndDropListener {

    /**
     * A PublishSubject gives each subscriber only the events pushed after it subscribed, so the
     * screen must observe before calling onStart to receive the first list update.
     */
    private val events = PublishSubject.create<AccountAction2>()
    /**
     * Both holders are created on first use, starting at Idle and at Loading.
     */
    private val dialogState by lazy { createInitialDialogState() }
    private val state by lazy { createInitialState() }

    /**
     * Holds the index where the current drag began, and is null when no drag is active; onDragEnd
     * reads it and then clears it.
     */
    private var dragStartPosition: Int? = null
    /**
     * Set by saveGrouping and cleared by both save callbacks, so only one save request runs at a
     * time.
     */
    private var isSaveInProgress = false

    init {
        // Runs once for each view model instance, not on each onStart.
        analytics.trackScreenOnly(ScreenName.ACCOUNT_CUSTOMISATION.label)
    }

    private fun createInitialDialogState(): K_2<SimpleResult> = K_2(SimpleResult.Idle)
    private fun createInitialState(): K_2<ItemsResult> = K_2(ItemsResult.Loading)
    private val mutableDialogState get() = dialogState

    /**
     * Builds the header used by addNewGroup: options stay off until refreshGroupOptions turns them
     * on, and it is marked empty because no accounts follow it yet.
     */
    private fun createNewGroupHeader(): HeaderAccountItemWithPaddingItem {
        val item = HeaderAccountItemWithPaddingItem("New group")
        item.setHasOptions(false)
        item.isGroupEmpty = true
        return item
    }

    /**
     * Sets Loading before fetching, so a retry after an error shows the loading state again; the
     * filtering in map runs on the io scheduler and both callbacks run on the main thread.
     */
    private fun loadAccounts() {
        state.p(ItemsResult.Loading)
        mAccountsRepository.fetchAccountList(false)
            .map { filterOutOpenAccounts(it) }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribeSingleWith(analytics, onError = { handleLoadError(it) }) { onAccountsLoaded(it) }
            .addTo(disposables)
    }

    /**
     * Builds items with the (true, false) arguments, drops every OpenAccountItem, and copies the
     * result into an ArrayList so later methods can add, remove and swap entries in place.
     */
    private fun filterOutOpenAccounts(accounts: AccountList): ArrayList<BaseItem<*, *>> {
        return ArrayList(
            accountToItemTransformer.buildItemsWithOptions(true, false, accounts)
                .filter { it !is OpenAccountItem }
        )
    }

    private fun handleLoadError(error: Throwable) {
        state.p(ItemsResult.Error(channelServiceErrorHandler.getErrorMessage(error)))
    }

    /**
     * The list is stored first, because refreshGroupOptions emits UpdateItemChanged events that
     * point into this same list.
     */
    private fun onAccountsLoaded(list: ArrayList<BaseItem<*, *>>) {
        state.p(ItemsResult.Success(list))
        refreshGroupOptions(list)
    }

    /**
     * zip emits a pair only after both sources have emitted, matching the nth value of one with
     * the nth value of the other; the final observeOn puts emitVisibilityUpdate on the main
     * thread.
     */
    private fun observeVisibilitySettings() {
        io.reactivex.Observable.zip(
            userRepository.getAccountsVisibility(),
            userRepository.getDashboardConfigCards(),
            ::pairVisibilityMaps
        )
            .observeOn(schedulers.io())
            .observeOn(schedulers.mainThread())
            .subscribe { emitVisibilityUpdate(it) }
            .addTo(disposables)
    }

    private fun pairVisibilityMaps(
        hiddenAccounts: Map<*, *>,
        hiddenCards: Map<*, *>
    ): Pair<Map<*, *>, Map<*, *>> = hiddenAccounts to hiddenCards

    /**
     * Turns the two raw maps into lists of hidden account and hidden card resource ids and sends
     * them together in one event.
     */
    private fun emitVisibilityUpdate(result: Pair<Map<*, *>, Map<*, *>>) {
        val (accounts, cards) = result
        events.onNext(
            AccountAction2.UpdateHiddenAccountsAndCards(
                AccountsVisibilityDto(accounts).getHiddenAccountsResourceIds(),
                DashboardConfigCardsDto(cards).getHiddenCardsResourceIds()
            )
        )
    }

    /**
     * Wraps the map just read, adds or removes one account id, then writes the whole object back;
     * a second id toggled before the first write completes may read the map from before that
     * write.
     */
    private fun applyAccountVisibilityChange(
        shouldHideAccount: Boolean,
        accountResourceId: String,
        map: Map<*, *>
    ) {
        val hiddenMap = AccountsVisibilityDto(map)
        if (shouldHideAccount) {
            hiddenMap.addHiddenAccountsResourceIds(accountResourceId)
        } else {
            hiddenMap.removeHiddenAccountsResourceIds(accountResourceId)
        }
        userRepository.setAccountsVisibility(hiddenMap)
            .subscribe { logAccountVisibilityUpdate(map, hiddenMap, it) }
            .addTo(disposables)
    }

    private fun logAccountVisibilityUpdate(
        map: Map<*, *>,
        hiddenMap: AccountsVisibilityDto,
        successResult: SuccessResultDto
    ) {
        a_2.a.a("Updated AccountsVisibility from $map to ${hiddenMap.getValue()}")
    }

    /**
     * Same read, modify and write sequence as applyAccountVisibilityChange, applied to the
     * dashboard card settings.
     */
    private fun applyCardVisibilityChange(
        shouldHideCard: Boolean,
        cardResourceId: String,
        map: Map<*, *>
    ) {
        val hiddenMap = DashboardConfigCardsDto(map)
        if (shouldHideCard) {
            hiddenMap.addHiddenCardsResourceIds(cardResourceId)
        } else {
            hiddenMap.removeHiddenCardsResourceIds(cardResourceId)
        }
        userRepository.setDashboardConfigCards(hiddenMap)
            .subscribe { logCardVisibilityUpdate(map, hiddenMap, it) }
            .addTo(disposables)
    }

    private fun logCardVisibilityUpdate(
        map: Map<*, *>,
        hiddenMap: DashboardConfigCardsDto,
        successResult: SuccessResultDto
    ) {
        a_2.a.a("Updated DashboardConfigCards from $map to ${hiddenMap.getValue()}")
    }

    /**
     * Publishes the handled error message and clears the in-progress flag so the user can press
     * save again.
     */
    private fun handleSaveError(error: Throwable) {
        mutableDialogState.p(SimpleResult.Error(channelServiceErrorHandler.getErrorMessage(error)))
        isSaveInProgress = false
    }

    /**
     * The saved AccountList is not applied to the items, which already show the layout that was
     * saved.
     */
    private fun onSaveComplete(list: AccountList) {
        mutableDialogState.p(SimpleResult.Done)
        isSaveInProgress = false
    }

    /**
     * Called after a drop, with the account already at position, to keep the flags that mark the
     * last account of a group and an empty header. Reads position - 1, so it expects a position of
     * at least 1.
     */
    private fun updateAccountItemLayout(
        items: ArrayList<BaseItem<*, *>>,
        position: Int,
        accountItem: AccountItem
    ) {
        // Dropped as the final row: the account becomes the last of its group, and the row before
        // it stops being last or stops being an empty header. For [H1, A, H2, B] with B dropped at
        // 3, B is last and H2 is no longer empty.
        if (position == items.size - 1) {
            // Dropped at the end of the list
            accountItem.isLastItem = true
            items[position] = accountItem
            events.onNext(AccountAction2.UpdateItemChanged(items, position))
            val oldLastPosition = position - 1
            val oldLastItem = items[oldLastPosition]
            if (oldLastItem is AccountItem) {
                oldLastItem.isLastItem = false
            }
            if (oldLastItem is HeaderAccountItemWithPaddingItem) {
                oldLastItem.isGroupEmpty = false
            }
            items[oldLastPosition] = oldLastItem
            events.onNext(AccountAction2.UpdateItemChanged(items, oldLastPosition))
        } else {
            // Otherwise the flags come from the two neighbours. For example, in [H1, A, X, H2]
            // with X dropped at 2, A stops being last and X becomes last, since a header follows
            // it.
            val previousItem = items[position - 1]
            val nextItem = items[position + 1]
            if (previousItem is AccountItem && nextItem is HeaderAccountItemWithPaddingItem) {
                previousItem.isLastItem = false
                accountItem.isLastItem = true
                items[position - 1] = previousItem
                events.onNext(AccountAction2.UpdateItemChanged(items, position - 1))
            }
            if (previousItem is AccountItem && nextItem is AccountItem) {
                accountItem.isLastItem = false
            }
            if (previousItem is HeaderAccountItemWithPaddingItem && nextItem is AccountItem) {
                accountItem.isLastItem = false
            }
            // Dropped between two headers: the header above now has one account, and that account
            // is also its last.
            if (previousItem is HeaderAccountItemWithPaddingItem && nextItem is HeaderAccountItemWithPaddingItem) {
                previousItem.isGroupEmpty = false
                accountItem.isLastItem = true
                items[position - 1] = previousItem
                events.onNext(AccountAction2.UpdateItemChanged(items, position - 1))
            }
            items[position] = accountItem
            events.onNext(AccountAction2.UpdateItemChanged(items, position))
        }
    }

    /**
     * Called after a header lands at position. The row above it now ends the previous group: an
     * account there becomes last, and a header there means that group is empty. This header is
     * marked empty when a header follows it or it is the final row; these checks only ever set the
     * flags to true.
     */
    private fun updateHeaderItemLayout(
        items: ArrayList<BaseItem<*, *>>,
        position: Int,
        headerItem: HeaderAccountItemWithPaddingItem
    ) {
        if (position > 0) {
            val headerPaddingBefore = items[position - 1]
            if (headerPaddingBefore is AccountItem) {
                headerPaddingBefore.isLastItem = true
            }
            if (headerPaddingBefore is HeaderAccountItemWithPaddingItem) {
                headerPaddingBefore.isGroupEmpty = true
            }
            items[position - 1] = headerPaddingBefore
            events.onNext(AccountAction2.UpdateItemChanged(items, position - 1))
        }

        if (position < items.size - 1) {
            val headerPaddingAfter = items[position + 1]
            if (headerPaddingAfter is HeaderAccountItemWithPaddingItem) {
                headerItem.isGroupEmpty = true
                items[position] = headerItem
                events.onNext(AccountAction2.UpdateItemChanged(items, position))
            }
        }

        if (position == items.size - 1) {
            headerItem.isGroupEmpty = true
            items[position] = headerItem
            events.onNext(AccountAction2.UpdateItemChanged(items, position))
        }
    }

    /**
     * Picks the layout fix by item type; other item types, and any state other than Success, are
     * left alone.
     */
    private fun refreshItemLayout(position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            val item = positioning.items[position]
            if (item is AccountItem) {
                updateAccountItemLayout(positioning.items, position, item)
            } else if (item is HeaderAccountItemWithPaddingItem) {
                updateHeaderItemLayout(positioning.items, position, item)
            }
        }
    }

    /**
     * Recomputes the move-up and move-down options of every header. A header can move up unless it
     * is items[0], and can move down unless it is the last header in the list. For [H1, A, H2, B],
     * H1 gets up = false and down = true, while H2 gets up = true and down = false. An event goes
     * out only for headers whose options were off or whose flags changed.
     */
    private fun refreshGroupOptions(items: ArrayList<BaseItem<*, *>>) {
        for (i in 0 until items.size) {
            val itemAtPosition = items[i]
            if (itemAtPosition is HeaderAccountItemWithPaddingItem) {
                val firstItem = isFirstHeader(itemAtPosition, items).not()
                val lastItem = isLastHeader(itemAtPosition, items).not()
                if (!itemAtPosition.hasOptions() || itemAtPosition.isCanMoveDown != lastItem || itemAtPosition.isCanMoveUp != firstItem) {
                    itemAtPosition.setHasOptions(true)
                    itemAtPosition.isCanMoveDown = lastItem
                    itemAtPosition.isCanMoveUp = firstItem
                    events.onNext(AccountAction2.UpdateItemChanged(items, i))
                }
            }
        }
    }

    /**
     * Counts the rows after the header at position, up to the next HeaderAccountItem or the end of
     * the list. For [H1, A, B, H2], position 0 gives 2 and position 3 gives 0. Throws when
     * position is at or past the end, or when that row is not a header.
     */
    fun getGroupSize(position: Int, items: ArrayList<BaseItem<*, *>>): Int {
        val size = items.size
        if (position >= items.size) throw IllegalArgumentException("Position is over items.size()")
        val item = items[position]
        if (item !is HeaderAccountItem) throw IllegalArgumentException("the position provided is not a header")
        var counter = 0
        if (position + 1 < size) {
            for (j in (position + 1) until size) {
                val nextItem = items[j]
                if (nextItem is HeaderAccountItem) {
                    break
                } else {
                    counter++
                }
            }
        }
        return counter
    }

    /**
     * Compares the first component of each item's account with account.id and returns the first
     * match; returns -1 for a null account or no match.
     */
    fun findAccountPosition(items: ArrayList<BaseItem<*, *>>, account: Account?): Int {
        if(account != null) {
            for (i in items.indices) {
                val item = items[i]
                if (item is AccountItem && item.account.component1() == account.id) {
                    return i
                }
            }
            return -1
        } else {
            return -1
        }
    }

    /**
     * Returns position itself when no header follows. moveGroupDown then takes the group's own
     * size as the next group's size, and its loop puts the group back in its original order.
     */
    fun findNextHeaderPosition(position: Int, items: ArrayList<BaseItem<*, *>>): Int {
        val size = items.size
        if (position + 1 < size) {
            for (i in (position + 1) until size) {
                if (items[i] is HeaderAccountItem) {
                    return i
                }
            }
        }
        return position
    }

    /**
     * Matches the text from displayNickName against nickName and returns the first hit, so when
     * two accounts share a display name the earlier one wins; returns -1 when nothing matches.
     */
    fun findAccountPositionByName(nickName: String, items: ArrayList<BaseItem<*, *>>): Int {
        for (i in items.indices) {
            val item = items[i]
            if (item is AccountItem && displayNickName(
                    item.account.nickname,
                    item.account.product.productName
                ) == nickName
            ) {
                return i
            }
        }
        return -1
    }

    /**
     * Scans back from position - 1 to index 0 (the loop end, -1 + 1, is 0) and returns position
     * when there is no earlier header or position is out of range.
     */
    fun findPreviousHeaderPosition(position: Int, items: ArrayList<BaseItem<*, *>>): Int {
        if (position < items.size && position - 1 >= 0) {
            for (i in position - 1 downTo -1 + 1) {
                if (items[i] is HeaderAccountItem) {
                    return i
                }
            }
        }
        return position
    }

    /**
     * Both expose the same holder as state; getState gives it the F_2 type.
     */
    val mutableState get() = state
    val getState: F_2<ItemsResult> get() = mutableState

    /**
     * Casts each HeaderAccountItem to HeaderAccountItemWithPaddingItem, so a plain header would
     * throw ClassCastException. Stored titles are trimmed of leading and trailing characters up to
     * the space, so " Bills " is stored as "Bills".
     */
    fun collectGroupTitles(items: ArrayList<BaseItem<*, *>>): java.util.HashSet<String> {
        val titles = java.util.HashSet<String>()
        for (item in items) {
            if (item is HeaderAccountItem) {
                val title = (item as HeaderAccountItemWithPaddingItem).item
                if (!titles.contains(title)) {
                    titles.add(title.trim { it <= ' ' })
                }
            }
        }
        return titles
    }

    /**
     * hide() returns a plain Observable, so callers cannot cast it back to the subject and push
     * events themselves.
     */
    val observeEvents: Observable<AccountAction2> get() = this.events.hide()
    val getDialogState: F_2<SimpleResult> get() = mutableDialogState

    /**
     * Checks only items[0], comparing uuid values; a header is never reported as first when an
     * account row comes before it.
     */
    fun isFirstHeader(
        headerAccountItemWithPadding: HeaderAccountItemWithPaddingItem,
        items: ArrayList<BaseItem<*, *>>
    ): Boolean {
        return if (items.isNotEmpty() && items[0] is HeaderAccountItemWithPaddingItem) {
            (items[0] as HeaderAccountItemWithPaddingItem).uuid == headerAccountItemWithPadding.uuid
        } else {
            false
        }
    }

    /**
     * Scans from the end and compares the first header it finds with equals, returning false when
     * the list has no header.
     */
    fun isLastHeader(
        headerAccountItemWithPadding: HeaderAccountItemWithPaddingItem,
        items: ArrayList<BaseItem<*, *>>
    ): Boolean {
        for (i in items.size - 1 downTo 0) {
            val item = items[i]
            if (item is HeaderAccountItemWithPaddingItem) {
                return headerAccountItemWithPadding == item
            }
        }
        return false
    }

    /**
     * Inserts the new header at index 0. The refresh that follows turns on the new header's
     * options and lets the former first header move up again.
     */
    fun addNewGroup() {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            positioning.items.add(0, createNewGroupHeader())
            events.onNext(AccountAction2.UpdateItemAdded(positioning.items, 0))
            refreshGroupOptions(positioning.items)
            events.onNext(AccountAction2.Dismiss)
        }
    }

    /**
     * Reads the current visibility map on each call and applies the change once that read emits;
     * the list itself is not changed.
     */
    fun setAccountHidden(accountResourceId: String, shouldHideAccount: Boolean) {
        userRepository.getAccountsVisibility()
            .observeOn(schedulers.mainThread())
            .subscribe() { applyAccountVisibilityChange(shouldHideAccount, accountResourceId, it) }
            .addTo(disposables)
    }

    /**
     * Only records the start index; the list is reordered by onItemMove during the drag.
     */
    override fun onDragStart(position: Int) {
        dragStartPosition = position
    }

    fun setCardHidden(cardResourceId: String, shouldHideCard: Boolean) {
        userRepository.getDashboardConfigCards()
            .observeOn(schedulers.mainThread())
            .subscribe() { applyCardVisibilityChange(shouldHideCard, cardResourceId, it) }
            .addTo(disposables)
    }

    /**
     * Removes only the row and reports it; neighbour flags and header options are not recomputed
     * here.
     */
    override fun onItemSwiped(position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            positioning.items.removeAt(position)
            events.onNext(AccountAction2.UpdateItemRemoved(positioning.items, position))
        }
    }

    /**
     * Deletes a header only when no rows follow it in its group. Otherwise it emits Reset and the
     * list stays as it was; -1 is logged and nothing else happens.
     */
    fun removeGroup(position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            if (position == -1) {
                a_2.a.v("AccountsGroupingVM").d("Position could not be found")
            } else if (getGroupSize(position, positioning.items) == 0) {
                positioning.items.removeAt(position)
                events.onNext(AccountAction2.UpdateItemRemoved(positioning.items, position))
                refreshGroupOptions(positioning.items)
            } else {
                events.onNext(AccountAction2.Reset)
            }
        }
    }

    /**
     * Reuses a loaded list by replaying it on screen instead of fetching again; from Loading or
     * Error it fetches. The visibility subscription is set up on every call.
     */
    fun onStart() {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            events.onNext(AccountAction2.UpdateAllItemsOnScreen(positioning.items))
        } else {
            loadAccounts()
        }
        observeVisibilitySettings()
    }

    /**
     * Moves the header and its accounts below the next group, one item at a time. For [H1, A, H2,
     * B, C] at 0: groupSize 2, next header 2, newPosition 4; each removeAt(0) followed by add(4)
     * gives [H2, B, C, H1, A].
     */
    fun moveGroupDown(position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            if (position == -1) throw IllegalArgumentException("Position must be found")

            val groupSize: Int = getGroupSize(position, positioning.items) + 1
            val nextHeaderPosition = findNextHeaderPosition(position, positioning.items)
            val nextGroupSize = getGroupSize(nextHeaderPosition, positioning.items)
            val newPosition = nextHeaderPosition + nextGroupSize

            for (i in 0 until groupSize) {
                val item = positioning.items.removeAt(position)
                positioning.items.add(newPosition, item)
            }

            events.onNext(
                AccountAction2.UpdateGroupMove(
                    positioning.items, groupSize, position, newPosition
                )
            )
            refreshGroupOptions(positioning.items)
        }
    }

    /**
     * Each moved item is inserted before position, shifting the rest of the group one step right,
     * so index position + i is always the next item to move. For [H1, A, H2, B, C] at 2 this gives
     * [H2, B, C, H1, A]. With no previous header, items are put back where they were.
     */
    fun moveGroupUp(position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            if (position == -1) throw IllegalArgumentException("Position must be found")

            val groupSize = getGroupSize(position, positioning.items) + 1
            val previousHeaderPosition = findPreviousHeaderPosition(position, positioning.items)

            for (i in 0 until groupSize) {
                val item = positioning.items.removeAt(position + i)
                positioning.items.add(previousHeaderPosition + i, item)
            }

            events.onNext(
                AccountAction2.UpdateGroupMove(
                    positioning.items,
                    groupSize,
                    position,
                    previousHeaderPosition
                )
            )
            refreshGroupOptions(positioning.items)
        }
    }

    /**
     * Turns the current rows back into accounts, sets Pending, then sends one save request whose
     * result arrives on the main thread.
     */
    fun saveGrouping() {
        // Ignore consequent presses, because each one will start a new request.
        if (isSaveInProgress) return
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            isSaveInProgress = true
            val listAccounts = accountToItemTransformer.toAccounts(positioning.items)
            mutableDialogState.p(SimpleResult.Pending)
            mAccountsRepository.saveAccounts(listAccounts)
                .observeOn(schedulers.mainThread())
                .subscribeSingleWith(analytics, onError = { handleSaveError(it) }) { onSaveComplete(it) }
                .addTo(disposables)
        }
    }

    /**
     * Row 0 is never draggable, but another row can still be swapped into index 0 by onItemMove.
     */
    override fun canDrag(position: Int): Boolean {
        // we should not allow the first item to be dragged
        return position > 0
    }

    /**
     * Throws when no account shows that name or the row found is not an AccountItem; otherwise
     * asks the screen to open the nickname dialog.
     */
    fun selectAccount(currentAccountName: String) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            val position = findAccountPositionByName(currentAccountName, positioning.items)
            if (position == -1) throw IllegalArgumentException("Position must be found")
            val item = positioning.items[position]
            val accountItem = item as? AccountItem ?: throw RuntimeException("Position not matching the type")
            events.onNext(AccountAction2.ShowEditAccountNickNameDialog(accountItem.account))
        }
    }

    /**
     * The swaps made during the drag are already in the list, so both the drop position and the
     * start position now hold items whose neighbours may have changed; each is refreshed. A drop
     * back at the start, or a drag with no start, changes nothing.
     */
    override fun onDragEnd(newPosition: Int) {
        dragStartPosition?.let { dragStartPosition ->
            if (newPosition != dragStartPosition) {
                refreshItemLayout(newPosition)
                refreshItemLayout(dragStartPosition)
            }
        }
        dragStartPosition = null
    }

    /**
     * Sends every group title except title itself, as collected by collectGroupTitles, along with
     * the dialog request.
     */
    fun renameGroup(title: String, position: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            if (position == -1) throw IllegalArgumentException("Position must be found")
            val positions = collectGroupTitles(positioning.items)
            positions.remove(title)
            events.onNext(
                AccountAction2.ShowEditAccountGroupNameDialog(
                    title,
                    position,
                    positions
                )
            )
        }
    }

    /**
     * Swaps the two entries rather than shifting the rows between them, then refreshes header
     * options; returns true even when no list is loaded.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            Collections.swap(positioning.items, fromPosition, toPosition)
            events.onNext(
                AccountAction2.UpdateItemMoved(
                    positioning.items, fromPosition, toPosition
                )
            )
            refreshGroupOptions(positioning.items) // Refresh header options
        }
        return true
    }

    /**
     * Throws when the row is not a HeaderAccountItem; only the title changes, and group membership
     * and flags are left as they are.
     */
    fun editGroupTitle(newTitle: String, positionInList: Int) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            val item = positioning.items[positionInList]
            val headerAccountItem =
                item as? HeaderAccountItem ?: throw RuntimeException("Position not matching the type")
            headerAccountItem.item = newTitle
            events.onNext(AccountAction2.UpdateItemChanged(positioning.items, positionInList))
        }
    }

    /**
     * Replaces the account on the row whose account matches by id. An account missing from a
     * loaded list throws, while an unloaded list ignores the call.
     */
    fun updateAccount(account: Account) {
        val positioning = state.e()
        if (positioning is ItemsResult.Success) {
            val indexToUpdate = findAccountPosition(positioning.items, account)
            if (indexToUpdate >= 0) {
                val itemToUpdate = positioning.items[indexToUpdate] as AccountItem
                itemToUpdate.account = account
                events.onNext(AccountAction2.UpdateItemChanged(positioning.items, indexToUpdate))
            } else {
                throw RuntimeException("The account should be in the list of items!!!")
            }
        }
    }

    companion object
}
