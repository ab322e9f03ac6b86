/*
 * Shows a reorderable list of account rows and group header rows, and lets the user hide accounts
 * and cards. The caller builds each new item list and passes it in through update or one of the
 * move/insert/remove/change methods, each of which raises the matching RecyclerView notification.
 * The adapter keeps its own sets of hidden account and card ids. Icon taps toggle these sets,
 * redraw the row and report the new state through AccountsGroupingListener. Header buttons and the
 * drag handle only forward the holder's current position to the listener or to the
 * DragStartListener; the adapter never reorders items itself.
 */
package app.accounts.grouping2

import Y1.B_2
import accountutil.AccountUtils
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.drag.DragStartListener
import app.logging.Logger2
import app.resources.Drawables
import app.ui.binding.AccountGroupingBinding
import app.util3.setVisibleOrInvisible
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.cards.model.Card
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItemWithPaddingItem
import au.com.valrevan.ui.Accounts.adapter.summary.holder.DraggableAccountViewHolder
import au.com.valrevan.ui.Accounts.adapter.summary.holder.DraggableHeaderAccountViewHolder
import au.com.valrevan.view.setVisible
import card.status.CardProductTypes

class AccountsGroupingAdapter(
    private val mDragStartListener: DragStartListener,
    private val events: AccountsGroupingListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface AccountsGroupingListener {

        fun onSelectionRejected()

        fun onItemMoved(position: Int)

        fun onMoveUpRequested(position: Int)

        fun onMoveDownRequested(position: Int)

        fun onGroupHideRequested(position: Int)

        fun onHeaderClicked(title: String, position: Int)

        fun onAccountNameCopied(effectiveAccountName: String)

        fun setAccountHidden(accountResourceId: String, shouldHideAccount: Boolean)

        fun setCardHidden(cardResourceId: String, shouldHideCard: Boolean)
    }

    /**
     * Resource ids of accounts marked hidden. Filled by setHiddenIds and toggled in
     * onAccountClicked; the insertion order kept by LinkedHashSet is what the log line prints.
     */
    private val hiddenAccountIds = LinkedHashSet<String>()

    /**
     * Resource ids of cards marked hidden, seeded by setHiddenIds and toggled in onCardClicked.
     */
    private val hiddenCardIds = LinkedHashSet<String>()

    /**
     * Always replaced as a whole and never mutated here, so the caller must pass a list whose
     * change matches the notification sent with it.
     */
    private var items: List<BaseItem<*, *>> = ArrayList()

    @SuppressLint("NotifyDataSetChanged")
    fun setHiddenIds(hiddenAccountResourceIds: Set<String>, hiddenCardResourceIds: Set<String>) {
        // addAll merges rather than replaces, so ids from an earlier call stay hidden after a
        // second call.
        this.hiddenAccountIds.addAll(hiddenAccountResourceIds)
        this.hiddenCardIds.addAll(hiddenCardResourceIds)

        // A full rebind is needed because the icons and masks of every visible row depend on these
        // sets.
        this.notifyDataSetChanged()

        Logger2.log("AccountsGroupingAdapter hiddenAccounts = ${this.hiddenAccountIds.joinToString()} hiddenCards = ${this.hiddenCardIds.joinToString()}")
    }

    fun update(items: List<BaseItem<*, *>>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Announces a block of amountAccountItems rows moving as one. Moving up from 5 to 2 with 3
     * rows sends 5→2, 6→3, 7→4. Moving down from 2 to 6 sends 2→6 three times, since each move
     * shifts the block's next row into position 2. With zero rows no move is announced, but the
     * list is still replaced and the listener still told.
     */
    fun moveItems(
        items: List<BaseItem<*, *>>,
        amountAccountItems: Int,
        fromPosition: Int,
        toPosition: Int
    ) {
        for (position in 0 until amountAccountItems) {
            if (fromPosition > toPosition)
                notifyItemMoved(fromPosition + position, toPosition + position)
            else
                notifyItemMoved(fromPosition, toPosition)
        }
        this.items = items
        events.onItemMoved(toPosition)
    }

    fun insertItems(items: List<BaseItem<*, *>>, position: Int) {
        this.items = items
        notifyItemInserted(position)
    }

    fun moveItem(items: List<BaseItem<*, *>>, fromPosition: Int, toPosition: Int) {
        this.items = items
        notifyItemMoved(fromPosition, toPosition)
    }

    fun removeItem(items: List<BaseItem<*, *>>, position: Int) {
        this.items = items
        notifyItemRemoved(position)
    }

    fun changeItem(items: List<BaseItem<*, *>>, position: Int) {
        this.items = items
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only AccountItem (type 1) and HeaderAccountItem (type 2) are accepted; any other item in the
     * list throws as soon as its row is laid out.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = items[position]) {
            is AccountItem -> 1
            is HeaderAccountItem -> 2
            else -> throw IllegalArgumentException("Not supported yet - ${item.javaClass.simpleName}")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> DraggableAccountViewHolder(inflater, parent)
            2 -> DraggableHeaderAccountViewHolder(inflater, parent)
            else -> throw IllegalArgumentException("$viewType not handled")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is DraggableAccountViewHolder -> {
                bindAccountItem(holder, position)
            }

            is DraggableHeaderAccountViewHolder -> {
                bindHeaderItem(holder, position)
            }

            else -> {
                throw IllegalArgumentException("${holder.javaClass.simpleName} case not handled")
            }
        }
    }

    private fun bindHeaderItem(holder: DraggableHeaderAccountViewHolder, position: Int) {
        // Type 2 is chosen for any HeaderAccountItem, but binding casts to
        // HeaderAccountItemWithPaddingItem, so every header in the list must be that subclass or
        // this cast throws.
        val headerAccountItem = (items[position] as HeaderAccountItemWithPaddingItem)
        with(holder.binding) {
            // An empty group uses card mode 1 and shows the shadow space and the drag-and-drop
            // hint; a group with accounts uses mode 2 and hides both.
            if (headerAccountItem.isGroupEmpty) {
                this.card.mode = 1
                this.spaceShadow.visibility = View.VISIBLE
                this.dragAndDropInfo.visibility = View.VISIBLE
            } else {
                this.card.mode = 2
                this.spaceShadow.visibility = View.GONE
                this.dragAndDropInfo.visibility = View.GONE
            }

            // iconTwo moves the group up and iconOne moves it down; each is dimmed to 0.3 alpha
            // when that move is not allowed.
            this.iconTwo.alpha = if (headerAccountItem.isCanMoveUp) {
                1.0f
            } else {
                0.3f
            }
            this.iconOne.alpha = if (headerAccountItem.isCanMoveDown) {
                1.0f
            } else {
                0.3f
            }

            this.valueView.text = headerAccountItem.item
            this.valueView.setOnClickListener {
                onHeaderTitleClicked(holder, it, headerAccountItem)
            }

            if (headerAccountItem.isCanMoveUp) {
                this.iconTwo.setOnClickListener {
                    onMoveUpClicked(
                        holder,
                        it
                    )
                }
            } else {
                // Holders are recycled, so the listener is cleared; otherwise a click handler from
                // an earlier binding would stay active on a dimmed icon.
                this.iconTwo.setOnClickListener(null)
            }

            if (headerAccountItem.isCanMoveDown) {
                this.iconOne.setOnClickListener {
                    onMoveDownClicked(
                        holder,
                        it
                    )
                }
            } else {
                this.iconOne.setOnClickListener(null)
            }

            // Unlike the move icons, the hide icon always has a listener.
            this.iconThree.setOnClickListener {
                onGroupHideClicked(
                    holder,
                    it
                )
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun bindAccountItem(holder: DraggableAccountViewHolder, position: Int) {
        val accountItem = (items[position] as AccountItem)
        val account = accountItem.account
        val card = account.card
        val accountResourceId = account.resourceId
        val cardResourceId = card?.resourceId

        with(holder.binding) {
            this.accountView.setAccountData(account)

            val isLastItem = accountItem.isLastItem
            // A row counts as a credit card only when it has a card and its type is CREDIT_CARD.
            val isCreditCard = card != null && accountItem.accountType == AccountType.CREDIT_CARD
            val accountBinding = this.accountView.binding
            // The last row in a group gets the extra bottom space and card mode 3; every other row
            // uses mode 4.
            if (isLastItem) {
                accountBinding.lastItemSpace.visibility = View.VISIBLE
                this.card.mode = 3
            } else {
                accountBinding.lastItemSpace.visibility = View.GONE
                this.card.mode = 4
            }

            spaceForShadow.setVisibleOrInvisible(accountItem.isLastItem)

            // For card number "1234567890123456" this gives "Card ending in 3456"; a number
            // shorter than four characters is used whole.
            val cardInfo = card?.let {
                "Card ending in ${it.cardNumber.takeLast(4)}"
            }

            val accountViewBinding = holder.binding.accountView.binding
            accountViewBinding.imageAccountVisibility.setVisible()
            // Re-applied on every bind because recycled holders would otherwise keep the hidden
            // look of the row they showed before.
            updateAccountSelectionUi(accountViewBinding, holder, this@AccountsGroupingAdapter, accountResourceId)
            accountViewBinding.imageAccountVisibility.setOnClickListener {
                onAccountClicked(
                    holder = holder,
                    view = it,
                    account = account,
                    binding = accountViewBinding,
                    accountResourceId = accountResourceId,
                    cardaccountResourceId = cardResourceId
                )
            }
            if (card != null) {
                // Inside this branch card is never null, so the first flag passed to
                // updateCardView is true exactly when the account type is not CREDIT_CARD.
                val cardStatus = card.getCardStatus(accountItem.accountType)
                this.accountView.updateCardView(
                    card != null && accountItem.accountType != AccountType.CREDIT_CARD,
                    CardProductTypes.getProductType(card),
                    cardInfo,
                    cardStatus
                )

                accountViewBinding.imageCardVisibility.setVisible()
                updateCardSelectionUi(accountViewBinding, this@AccountsGroupingAdapter, cardResourceId, accountResourceId)

                accountViewBinding.imageCardVisibility.setOnClickListener {
                    onCardClicked(it, cardResourceId, card, accountViewBinding, accountResourceId)
                }
            } else {
                this.accountView.updateCardView(false)
            }

            // Credit card rows show the card text in place of the account number; all other rows
            // show accountItem.accountNumber.
            if (isCreditCard && cardInfo != null) {
                this.accountView.setBsbAndBalance(cardInfo, AccountUtils.getSummaryText(account))
            } else {
                this.accountView.setBsbAndBalance(
                    accountItem.accountNumber,
                    AccountUtils.getSummaryText(account)
                )
            }

            val onClickListener = View.OnClickListener {
                onAccountNameClicked(accountItem, it)
            }

            accountViewBinding.textAccountName.setOnClickListener(onClickListener)
            accountViewBinding.layoutAccountName.setOnClickListener(onClickListener)

            // Touching the drag handle goes through onAccountDrag, which may start a drag of this
            // holder.
            this.icon.setOnTouchListener { view, event ->
                onAccountDrag(holder, view, event)
            }
        }
    }

    private fun onAccountNameClicked(accountItem: AccountItem, view: View) {
        // If the account has no effective name, nothing is reported.
        accountItem.account.effectiveAccountName?.let {
            events.onAccountNameCopied(it)
        }
    }

    private fun onMoveUpClicked(holder: DraggableHeaderAccountViewHolder, view: View) {
        // adapterPosition is read at click time, not bind time, so it includes any moves made
        // after the row was bound.
        events.onMoveUpRequested(holder.adapterPosition)
    }

    private fun onMoveDownClicked(holder: DraggableHeaderAccountViewHolder, view: View) {
        events.onMoveDownRequested(holder.adapterPosition)
    }

    private fun onGroupHideClicked(holder: DraggableHeaderAccountViewHolder, view: View) {
        events.onGroupHideRequested(holder.adapterPosition)
    }

    private fun onAccountClicked(
        holder: DraggableAccountViewHolder,
        view: View,
        account: Account,
        binding: AccountGroupingBinding,
        accountResourceId: String,
        cardaccountResourceId: String?,
    ) {
        // These are the visible accounts in the current list.
        val selectedAccountIds =
            items.filterIsInstance<AccountItem>().map { it.account.resourceId }.toSet() - hiddenAccountIds

        // The last visible account can't be hidden
        if (selectedAccountIds.size == 1) {
            // The tap is rejected only when the lone visible account is the one tapped. With A
            // visible and B hidden, tapping A is rejected, but tapping B is allowed and unhides
            // it.
            val onlyContainsRejectedAccount =
                selectedAccountIds.contains(accountResourceId)

            if (onlyContainsRejectedAccount) {
                events.onSelectionRejected()
                return
            }
        }

        // Each accepted tap toggles the account between hidden and visible.
        if (hiddenAccountIds.contains(accountResourceId)) {
            hiddenAccountIds.remove(accountResourceId)
        } else {
            hiddenAccountIds.add(accountResourceId)
        }

        // Order matters: the set changes first, then the row is redrawn, then the listener gets
        // the new state, and last the card UI is refreshed, because the card's icon and mask also
        // depend on the account's state.
        updateAccountSelectionUi(binding, holder, this@AccountsGroupingAdapter, accountResourceId)

        events.setAccountHidden(account.resourceId, isAccountHidden(this@AccountsGroupingAdapter, accountResourceId))

        updateCardSelectionUi(binding, this@AccountsGroupingAdapter, cardaccountResourceId, accountResourceId)
    }

    private fun updateAccountSelectionUi(
        binding: AccountGroupingBinding,
        holder: DraggableAccountViewHolder,
        adapter: AccountsGroupingAdapter,
        accountResourceId: String
    ) {
        // A hidden account gets the not-selected image and the root mask, and its name, card
        // toggle and drag handle are disabled.
        val isHidden = isAccountHidden(adapter, accountResourceId)
        binding.imageAccountVisibility.setImageResource(if (isHidden) Drawables.DRAWABLE_NOT_SELECTED else Drawables.DRAWABLE_SELECTED)
        binding.rootContainerMask.visibility = if (isHidden) View.VISIBLE else View.GONE
        binding.textAccountName.isEnabled = !isHidden
        binding.layoutAccountName.isEnabled = !isHidden
        binding.imageCardVisibility.isEnabled = !isHidden
        holder.binding.icon.isEnabled = !isHidden
    }

    /**
     * Reads the hidden set of the adapter passed in; every call here passes this adapter.
     */
    private fun isAccountHidden(
        adapter: AccountsGroupingAdapter,
        accountResourceId: String
    ): Boolean = adapter.hiddenAccountIds.contains(accountResourceId)

    private fun onCardClicked(
        view: View,
        cardaccountResourceId: String?,
        card: Card,
        binding: AccountGroupingBinding,
        accountResourceId: String
    ) {
        // A null card id is never in the set and is skipped when adding, so the set stays
        // unchanged, yet setCardHidden is still called, with false.
        if (hiddenCardIds.contains(cardaccountResourceId)) {
            hiddenCardIds.remove(cardaccountResourceId)
        } else {
            cardaccountResourceId?.let {
                hiddenCardIds.add(it)
            }
        }
        updateCardSelectionUi(binding, this@AccountsGroupingAdapter, cardaccountResourceId, accountResourceId)

        events.setCardHidden(card.resourceId, isCardHidden(this@AccountsGroupingAdapter, cardaccountResourceId))
    }

    private fun updateCardSelectionUi(
        binding: AccountGroupingBinding,
        adapter: AccountsGroupingAdapter,
        cardResourceId: String?,
        accountResourceId: String
    ) {
        // The card icon looks unselected when either the card or its account is hidden.
        val isHidden = isCardHidden(adapter, cardResourceId) || isAccountHidden(adapter, accountResourceId)
        binding.imageCardVisibility.setImageResource(if (isHidden) Drawables.DRAWABLE_NOT_SELECTED else Drawables.DRAWABLE_SELECTED)
        // The card mask shows only when the card is hidden and its account is not. If the account
        // is hidden or the card visible, the mask is gone.
        binding.cardContainerMask.visibility = if (isAccountHidden(adapter, accountResourceId) || !isCardHidden(adapter, cardResourceId)) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun isCardHidden(
        adapter: AccountsGroupingAdapter,
        cardResourceId: String?
    ): Boolean = adapter.hiddenCardIds.contains(cardResourceId)

    private fun onAccountDrag(
        holder: DraggableAccountViewHolder,
        view: View,
        event: MotionEvent
    ): Boolean {
        // A drag starts when B_2.c(event) equals ACTION_DOWN. Returning false leaves the touch
        // unconsumed, so other handling of the event still runs.
        if (B_2.c(event) == MotionEvent.ACTION_DOWN) {
            mDragStartListener.onStartDrag(holder)
        }
        return false
    }

    private fun onHeaderTitleClicked(
        holder: DraggableHeaderAccountViewHolder,
        view: View,
        headerAccountItem: HeaderAccountItemWithPaddingItem
    ) {
        // Sends the header's title text together with its position at the moment of the click.
        events.onHeaderClicked(headerAccountItem.item, holder.adapterPosition)
    }

    companion object
}
