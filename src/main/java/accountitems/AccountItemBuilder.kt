/*
 * Builds the row lists and action lists for one account's screen from the account, its card, its
 * transactions, payment permissions and feature flags. buildItems turns transaction id lists and
 * loaded transactions into header, card, error, future-summary, past-transaction and footer rows.
 * getAccountActions builds the quick action row. buildTransactionItems builds the bottom sheet
 * entries: buildMoreOptions first picks candidate options from account type and card status, then
 * each candidate is kept or dropped by its own permission, flag or eligibility check. The account
 * given at construction drives the canShow helpers and the tax-detail builders, even when a method
 * also receives an account parameter.
 */
package accountitems

import repository.AccountsRepository
import accountutil.getDisplayIdentifier
import accountutil.isActiveTermDeposit
import accountutil.isCreditCard
import accountutil.isStandardAccountType
import app.categories.TransactionTextFormatter
import app.codes2.ErrorCodes
import app.dashboard.feature.FeatureFlag
import app.dashboard.feature.isInAppCredential
import app.dashboard.feature.isCalroVioBsaIndividual
import app.res.ids2.DrawableIds
import app.resources5.ResourceIds
import app.resources5.TypeEightIds
import app.session.AppEnvironment
import app.transaction3.TransactionRepositoryImpl
import app.ui.selection.Selection2 as SelectionState
import app.util3.DateTimeUtils.formatCalendar
import app.util3.parseCalendar
import au.com.valrevan.accountv2.model.AccountAction
import au.com.valrevan.accountv2.model.SheetMoreOption
import au.com.valrevan.accountv2.model.TfnIWTOption
import au.com.valrevan.accountv2.view.item.AssociatedCardItem
import au.com.valrevan.accountv2.view.item.CountFutureTransactionItem
import au.com.valrevan.accountv2.view.item.TransactionItem
import au.com.valrevan.accountv2.view.viewholder.FutureTransactionItemData
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.accounts.model.AccountRole
import au.com.valrevan.repository.accounts.model.AccountType
import au.com.valrevan.repository.accounts.model.CardOverallStatus
import au.com.valrevan.repository.accounts.model.Repayment
import au.com.valrevan.repository.accounts.model.TaxDetailsAccessType
import au.com.valrevan.repository.accounts.model.getCardStatus
import au.com.valrevan.repository.accounts.model.cardStatus
import au.com.valrevan.repository.cards.model.FenroRiaConfig
import au.com.valrevan.repository.cards.model.InAppCard
import au.com.valrevan.repository.offers.model.ProductOfferEligibility
import au.com.valrevan.repository.offers.model.isOffsetEligible
import au.com.valrevan.repository.offers.model.isSavingsEligible
import au.com.valrevan.repository.permissions.model.PaymentPermission
import au.com.valrevan.repository.transaction.model.TransactionList
import au.com.valrevan.repository.transaction.model.TransactionListError
import au.com.valrevan.transaction.view.item.FooterErrorItem
import au.com.valrevan.transaction.view.item.FooterLoadingItem
import au.com.valrevan.transaction.view.item.NoMoreDataItem
import au.com.valrevan.ui.Accounts.model.transaction.EmptyHeaderTransactionItem
import au.com.valrevan.ui.Accounts.model.transaction.EmptyTransactionsItem
import au.com.valrevan.ui.Accounts.model.transaction.PartialErrorMessageTransactionItem
import au.com.valrevan.ui.Accounts.model.transaction.TransactionErrorItem
import au.com.valrevan.widget.bottomsheet.BaseBottomSheetItem
import card.status.CardDisplayStatus
import card.status.CardProductTypes.getProductType
import card.status.resolveCardStatus
import com.valrevan.service.api.marketplace.model.MarketplaceTransactionDto
import termdeposit.TermDepositFeatureFlags
import header.ReportHeader
import payments.permissions.PaymentPermissionSource
import reports.ReportService
import app.core.FeatureFlags
import transaction.ordering.TransactionDateComparator
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one account and the collaborators needed to decide what to show for it; every field is a
 * val, so one builder serves one account and one set of flag names. The four String parameters are
 * feature flag names passed to featureFlagManager.isFeatureEnabled, not display text.
 * fenroRiaConfig may be null and is only handed on to filterCardOptions at the end of
 * buildMoreOptions.
 */
class AccountItemBuilder(
    private val account: Account,
    private val permissionRepository: PaymentPermissionSource,
    private val featureFlagManager: FeatureFlags,
    private val accountReportsFlag: String,
    private val marketplaceFlag: String,
    private val accountStatementsFlag: String,
    private val canEditMaturityInstructionFlag: String,
    private val reportsRepository: ReportService,
    private val fenroRiaConfig: FenroRiaConfig?,
    private val appEnvironment: AppEnvironment
) : TransactionListMapper {

    companion object {}

    /**
     * True only when the maturity-edit flag is on and the builder's own account is an active term
     * deposit. It decides both the maturity quick action in getAccountActions and whether
     * UPDATE_MATURITY_INSTRUCTIONS is offered for term deposits in buildMoreOptions, so changing
     * it moves both together.
     */
    override fun isEmptyStateVisible() =
        featureFlagManager.isFeatureEnabled(canEditMaturityInstructionFlag) && account.isActiveTermDeposit()

    /**
     * Reports true only for the loading footer that buildItems appends when more pages remain;
     * every other row type, including the error and no-more-data footers, gives false.
     */
    override fun isItemVisible(item: BaseItem<*, *>): Boolean {
        return item is FooterLoadingItem
    }

    /**
     * Assembles rows in a fixed order: spacer header, optional card row, optional
     * empty-transactions header, error rows, future summary, past transactions, then at most one
     * footer. In selection mode only past rows (with selection state) and a footer can appear,
     * because the header, card, errors and future summary are all skipped. A null
     * transactionListIds skips every transaction section, leaving only the header rows and
     * possibly the loading footer.
     */
    override fun buildItems(data: TransactionListMapper.Data): ArrayList<BaseItem<*, *>> {
        val transactionListIdWrapper = data.transactionListIds
        val allTransactions = data.transactionList
        val errorMessageResId = data.errorMessage
        val hasMoreContent = data.hasMoreContent
        val transactionModel = data.transactionModel
        val accountsRepository = data.accountsRepository
        val emptyHeaderHeight = data.emptyHeaderHeight
        val isInSelectionMode = data.isInSelectionMode
        val isLoadFirstPage = data.isLoadFirstPage
        val selectedTransactions = data.selectedTransactions

        // itemList is the result; transactionUiItems collects the transaction section separately
        // so the later checks can ask whether any error, future or past row was produced.
        val itemList = ArrayList<BaseItem<*, *>>()
        var transactionUiItems = ArrayList<BaseItem<*, *>>()
        // Set only when both id lists exist, both are empty and no transaction row was built; it
        // selects the empty-state row in the footer logic below.
        var isBothFutureAndPastTransactionsEmpty = false

        // The spacer header and card row exist only outside selection mode, so in selection mode
        // the list starts directly with transaction rows.
        if (!isInSelectionMode) {
            itemList.add(EmptyHeaderItem(emptyHeaderHeight))

            val inAppCard = data.card

            if (inAppCard != null) {
                // With the in-app credential flag off, the card row gets UNKNOWN as its activation
                // or lock status instead of a resolved value, while cardStatus is still computed
                // from the card in both cases.
                val displayStatus = if (featureFlagManager.isInAppCredential()) {
                    inAppCard.resolveCardStatus(account.accountTypeEnum)
                } else {
                    CardDisplayStatus.UNKNOWN
                }
                itemList.add(
                    AssociatedCardItem(
                        AssociatedCardItem.ItemData(
                            cardNumber = inAppCard.cardNumber,
                            cardResourceId = getProductType(inAppCard),
                            cardStatus = inAppCard.getCardStatus(account.accountTypeEnum),
                            cardActivationOrLockStatus = displayStatus,
                            isUnlockingCard = data.isCardUnlocking,
                            isExpired = inAppCard.isCardExpired
                        )
                    )
                )
            }
        }

        // Future and past transactions are each resolved from allTransactions by their own id
        // list; either id list may be null, which leaves that side null and skips its rows.
        if (transactionListIdWrapper != null) {
            val futureTxlId = transactionListIdWrapper.futureTransactionList
            val futureTransactions = futureTxlId?.let { resolveTransactions(it, allTransactions) }

            val pastTxlId = transactionListIdWrapper.pastTransactionList
            val pastTransactionsResult = pastTxlId?.let { resolveTransactions(it, allTransactions) }
            // The past result serves twice: its transactionListError feeds the error rows and the
            // same object supplies the past transactions.
            val pastTransactionsError: TransactionListError? = pastTransactionsResult?.transactionListError
            val pastTransactions: TransactionList? = pastTransactionsResult

            // Error rows come before future and past rows because they enter transactionUiItems
            // first. The empty-transactions header goes into itemList itself, ahead of every
            // transaction row, and only when there is no error row and no card.
            if (!isInSelectionMode) {
                val errorItems = buildTransactionErrorItems(
                    futureTransactions?.throwable,
                    pastTransactionsError,
                    isLoadFirstPage
                )
                if (errorItems.isNotEmpty()) {
                    transactionUiItems.addAll(errorItems)
                } else if (data.card == null) {
                    // No errors and no card: show the empty transactions header
                    itemList.add(EmptyHeaderTransactionItem(DrawableIds.emptyTransactionsHeader))
                }
            }

            // The future summary is never built in selection mode, so selection works on past
            // transactions only.
            if (!isInSelectionMode && futureTransactions != null) {
                transactionUiItems.addAll(
                    buildFutureTransactionItems(
                        futureTransactionList = futureTransactions,
                        accountsRepository = accountsRepository,
                        transactionModel = transactionModel,
                        transactionListStyle = data.transactionListStyle
                    )
                )
            }

            // A null past result gives no past rows; a null selectedTransactions is treated like
            // an empty one, marking nothing as selected.
            val listPast =
                if (pastTransactions == null) {
                    emptyList()
                } else {
                    buildPastTransactionItems(
                        pastTransactionList = pastTransactions,
                        transactionModel = transactionModel,
                        isInSelectionMode = isInSelectionMode,
                        selected = selectedTransactions ?: emptyList(),
                        accounts = data.accounts,
                        transactionListStyle = data.transactionListStyle,
                    )
                }
            transactionUiItems.addAll(listPast)

            // Both id lists must be present and empty; a null id list makes its comparison false,
            // so an account with only one list configured never reaches the empty state. Any error
            // row also blocks it, because error rows sit in transactionUiItems.
            if (futureTxlId?.transactionIdList?.isEmpty() == true
                && pastTxlId?.transactionIdList?.isEmpty() == true && transactionUiItems.isEmpty()
            ) {
                isBothFutureAndPastTransactionsEmpty = true
            }
        }

        itemList.addAll(transactionUiItems)

        // A non-blank error message replaces the paging footer, but only when some transaction row
        // is already present; the early return skips the loading and no-more-data footers. With no
        // transaction rows the message is ignored and the normal footer logic runs.
        if (errorMessageResId != null && !errorMessageResId.isBlank() && transactionUiItems.isNotEmpty()) {
            itemList.add(FooterErrorItem(errorMessageResId))
            return itemList
        }

        // hasMoreContent is nullable: true adds the loading footer, false adds an end-of-list or
        // empty-state row, and null adds nothing.
        when (hasMoreContent) {
            true -> itemList.add(FooterLoadingItem("Loading transactions..."))
            false -> {
                when {
                    // The no-more footer is left out when the full error row is present; the check
                    // relies on equality with a newly built TransactionErrorItem carrying the same
                    // text and image that buildTransactionErrorItems uses, so changing one without
                    // the other breaks the match. Example: one past row with hasMoreContent false
                    // gives "No more transactions"; a list holding only the full error row gets no
                    // footer.
                    transactionUiItems.isNotEmpty() && !transactionUiItems.contains(
                        TransactionErrorItem(
                            "An error has occurred",
                            ResourceIds.transactionErrorImage
                        )
                    ) -> itemList.add(
                        NoMoreDataItem(
                            "No more transactions"
                        )
                    )

                    // Can only be true when transactionUiItems is empty, so the empty state never
                    // follows an error row or any transaction row.
                    isBothFutureAndPastTransactionsEmpty -> {
                        itemList.add(buildEmptyTransactionsItem(account.accountTypeEnum))
                    }
                }
            }

            null -> {}
        }

        return itemList
    }

    /**
     * Chooses at most one error row from the future load failure, the kind of past error and
     * whether this is the first page; the when stops at its first matching branch, so the branch
     * order sets the priority.
     */
    fun buildTransactionErrorItems(
        futureTransactionsError: Throwable?,
        pastTransactionsError: TransactionListError?,
        loadFirstPage: Boolean,
    ): Collection<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        when {
            // Example: on the first page a future failure plus a Past error gives the full error
            // row; the same two errors on a later page fall through to the future-only message,
            // because Past errors are reported only on the first page.
            loadFirstPage && futureTransactionsError != null && pastTransactionsError is TransactionListError.Past -> {
                items.add(TransactionErrorItem("An error has occurred", ResourceIds.transactionErrorImage))
            }

            // A Past error without a future failure on the first page; the case with both was
            // taken by the branch above.
            loadFirstPage && pastTransactionsError is TransactionListError.Past -> {
                items.add(PartialErrorMessageTransactionItem(ResourceIds.pastTransactionsErrorMessage))
            }

            // A Pending past error combines with a future failure into one message on any page; a
            // Pending error alone reaches the last branch.
            futureTransactionsError != null && pastTransactionsError is TransactionListError.Pending -> {
                items.add(PartialErrorMessageTransactionItem(ResourceIds.futureAndPendingErrorMessage))
            }

            futureTransactionsError != null -> {
                items.add(PartialErrorMessageTransactionItem(ResourceIds.futureTransactionsErrorMessage))
            }

            pastTransactionsError is TransactionListError.Pending -> {
                items.add(PartialErrorMessageTransactionItem(ResourceIds.pendingTransactionsErrorMessage))
            }
        }
        return items
    }

    /**
     * Header and description are the same for every type; only the image differs: one shared by
     * CMA, savings, transaction and offset, one for credit cards, and -1 for mortgages and all
     * remaining types.
     */
    private fun buildEmptyTransactionsItem(accountTypeEnum: AccountType): EmptyTransactionsItem {
        return when (accountTypeEnum) {
            AccountType.CMA, AccountType.SAVINGS, AccountType.TRANSACTION, AccountType.OFFSET -> EmptyTransactionsItem(
                ResourceIds.emptyTransactionsHeader,
                ResourceIds.emptyTransactionsDescription,
                ResourceIds.emptyTransactionsImage
            )

            AccountType.CREDIT_CARD -> EmptyTransactionsItem(
                ResourceIds.emptyTransactionsHeader,
                ResourceIds.emptyTransactionsDescription,
                ResourceIds.emptyCreditCardTransactionsImage
            )

            AccountType.MORTGAGE -> EmptyTransactionsItem(
                ResourceIds.emptyTransactionsHeader,
                ResourceIds.emptyTransactionsDescription,
                -1
            )

            else -> EmptyTransactionsItem(
                ResourceIds.emptyTransactionsHeader,
                ResourceIds.emptyTransactionsDescription,
                -1
            )
        }
    }

    /**
     * Produces at most one row, and an empty future list gives an empty collection. The row
     * carries the count of all future transactions together with the single transaction
     * minWithOrNull picks, so a list of five gives one row with count 5.
     */
    private fun buildFutureTransactionItems(
        futureTransactionList: TransactionList,
        accountsRepository: AccountsRepository,
        transactionModel: TransactionRepositoryImpl,
        transactionListStyle: ReportHeader
    ): Collection<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        if (futureTransactionList.transactionList.isNotEmpty()) {
            val count = futureTransactionList.transactionList.size
            // Only the first transaction by date is shown, together with the total count
            val firstTransaction = futureTransactionList.transactionList.minWithOrNull(TransactionDateComparator())
            if (firstTransaction != null) {
                items.add(
                    CountFutureTransactionItem(
                        FutureTransactionItemData(firstTransaction, transactionListStyle),
                        count,
                        accountsRepository,
                        transactionModel
                    )
                )
            }
        }
        return items
    }

    /**
     * Builds one TransactionItem per past transaction in list order, marking where same-day groups
     * start and end by comparing each transaction's formatted date label with those of its
     * neighbours. The input order is kept as is, so a group only forms when transactions of one
     * day are adjacent.
     */
    private fun buildPastTransactionItems(
        pastTransactionList: TransactionList,
        transactionModel: TransactionRepositoryImpl,
        isInSelectionMode: Boolean,
        selected: List<String>,
        accounts: List<Account>,
        transactionListStyle: ReportHeader
    ): List<BaseItem<*, *>> {
        val result: ArrayList<BaseItem<*, *>> = ArrayList()

        // next is the position of txn; index has already moved past it.
        var index = 0
        for (txn in pastTransactionList.transactionList) {
            val next = index++
            val currentCalendar = txn.effectiveDateForTransaction.parseCalendar("yyyy-MM-dd")
            val currentDateLabel =
                if (currentCalendar != null) formatCalendar(currentCalendar) else null
            // currentIndex holds the position of the preceding transaction, or null for the first
            // one.
            var currentIndex: Int? = next - 1
            currentIndex = if (next - 1 >= 0) currentIndex else null
            val transactionAtCurrentIndex =
                if (currentIndex != null) pastTransactionList.transactionList[currentIndex] else null
            val dateAtCurrentIndex = transactionAtCurrentIndex?.effectiveDateForTransaction
            val calendarAtCurrentIndex = dateAtCurrentIndex?.parseCalendar("yyyy-MM-dd")
            // Label of the preceding transaction; null for the first transaction or when that date
            // does not parse.
            val dateLabelAtCurrentIndex =
                if (currentIndex != null && transactionAtCurrentIndex != null && calendarAtCurrentIndex != null)
                    formatCalendar(calendarAtCurrentIndex) else null
            // Position of the following transaction; null for the last one, so the list is never
            // read past its end.
            val nextIndex = next + 1
            val finalNext: Int? =
                if (nextIndex < pastTransactionList.transactionList.size) nextIndex else null
            val nextCalendar =
                if (finalNext != null) pastTransactionList.transactionList[finalNext]?.effectiveDateForTransaction?.parseCalendar("yyyy-MM-dd") else null
            val dateLabelAtNextIndex = if (nextCalendar != null) formatCalendar(nextCalendar) else null
            // Each pass through the loop queries the tagging, foreign currency and merchant logo
            // flags again, so those values are read once per row rather than once per list.
            val displayString: String = TransactionTextFormatter.displayLabelWithNickname(
                txn,
                accounts
            )
            // The running balance shows only when TransactionTextFormatter reports a settled
            // non-credit-card transaction for the builder's account type, and only when the list
            // style also asks for it.
            val isShowingRollingBalance =
                TransactionTextFormatter.isSettledNonCreditCardTransaction(
                    account.accountTypeEnum,
                    txn
                ) && transactionListStyle.showRollingBalance

            // Example with three transactions, the first two on one day and the third on a later
            // day: the first gets top true and bottom false, the second top false and bottom true,
            // the third both true, since it differs from its predecessor and has no successor. A
            // lone transaction gets both true.
            val transactionItem = TransactionItem(
                transaction = txn,
                item = txn.toTransactionItem(
                    isTopGroup = currentDateLabel != dateLabelAtCurrentIndex,
                    isBottomGroup = currentDateLabel != dateLabelAtNextIndex,
                    showRollingBalance = isShowingRollingBalance,
                    isTaggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName),
                    isTransactionForeignCurrencyEnabled = featureFlagManager.isFeatureEnabled(
                        FeatureFlag.TRANSACTION_FOREIGN_CURRENCY.flagName
                    ),
                    friendlyNameWithNickname = displayString,
                    transactionListStyle = transactionListStyle
                ),
                transactionModel = transactionModel,
                editSelectionState = if (isInSelectionMode) {
                    // In selection mode every row gets Selected, carrying true only when its id is
                    // in the selected list; outside selection mode every row is Unselected.
                    SelectionState.Selected(selected.contains(txn.id))
                } else {
                    SelectionState.Unselected
                },
                environment = appEnvironment.merchantLogoBaseUrl,
                showMerchantLogo = featureFlagManager.isFeatureEnabled(FeatureFlag.MERCHANT_LOGO.flagName)
            )
            result.add(transactionItem)
        }
        return result
    }

    /**
     * Statements need the statements flag and a standard account type, judged on the builder's own
     * account.
     */
    fun canShowStatements() =
        featureFlagManager.isFeatureEnabled(accountStatementsFlag) && account.isStandardAccountType()

    /**
     * Reports need the reports flag and reportsRepository.hasReports for the builder's own
     * account.
     */
    fun canShowReports() =
        featureFlagManager.isFeatureEnabled(accountReportsFlag) && reportsRepository.hasReports(account)

    /**
     * Used by the VIEW_GIFT_CARDS sheet option; true when the marketplace flag is on and the
     * account can either redeem or purchase.
     */
    fun canShowGiftCards(): Boolean {
        return featureFlagManager.isFeatureEnabled(marketplaceFlag) && (account.canRedeem() || account.canPurchase())
    }

    /**
     * Rewards depend only on the account being a credit card, with no flag check.
     */
    fun canShowRewards() = account.isCreditCard()

    /**
     * Builds the quick action row in the order pay, transfer, maturity, statements, rewards,
     * reports, details, each with a fixed actionId. Pay and transfer check permissions against the
     * account parameter, while the other conditions use the builder's own account through the
     * helper methods.
     */
    override fun getAccountActions(
        account: Account,
        permissions: List<PaymentPermission>?
    ): List<AccountAction> {
        val actions = ArrayList<AccountAction>()
        // A null permission list counts as allowing pay; only a non-null list is checked with
        // permissionRepository. The sheet in buildTransactionItems treats null the other way and
        // hides the option.
        if (permissions == null ||
            permissionRepository.hasAllowedNonInternalTransfer(account.id, permissions)
        ) {
            actions.add(
                AccountAction(
                    actionId = 1,
                    title = ErrorCodes.actionPayTitle,
                    icon = TypeEightIds.payIcon
                )
            )
        }

        // Transfer follows the same rule: null permissions allow it, while a list must grant an
        // internal transfer for this account id.
        if (permissions == null ||
            permissionRepository.hasAllowedInternalTransfer(account.id, permissions)
        ) {
            actions.add(
                AccountAction(
                    actionId = 2,
                    title = ErrorCodes.actionTransferTitle,
                    icon = TypeEightIds.transferIcon
                )
            )
        }

        if (isEmptyStateVisible()) {
            actions.add(
                AccountAction(
                    actionId = 7,
                    title = ErrorCodes.actionMaturityTitle,
                    icon = TypeEightIds.maturityActionIcon
                )
            )
        }

        if (canShowStatements()) {
            actions.add(
                AccountAction(
                    actionId = 3,
                    title = ErrorCodes.actionStatementsTitle,
                    icon = TypeEightIds.statementsIcon
                )
            )
        }

        if (canShowRewards()) {
            actions.add(
                AccountAction(
                    actionId = 4,
                    title = ErrorCodes.actionRewardsTitle,
                    icon = TypeEightIds.rewardsIcon
                )
            )
        }

        if (canShowReports()) {
            actions.add(
                AccountAction(
                    actionId = 6,
                    title = ErrorCodes.actionReportsTitle,
                    icon = TypeEightIds.reportsIcon
                )
            )
        }

        // The details action is added unconditionally, so the list always holds at least one
        // entry.
        actions.add(
            AccountAction(
                actionId = 5,
                title = ErrorCodes.actionDetailsTitle,
                icon = TypeEightIds.accountDetailsIcon
            )
        )

        // With more than four actions, the "more" action goes in at the fourth position
        if (actions.size > 4) {
            // Example: pay, transfer, statements, rewards and details make five entries, so the
            // list becomes pay, transfer, statements, more, rewards, details and holds six. With
            // four or fewer entries no "more" action is added.
            actions.add(
                3,
                AccountAction(
                    actionId = 8,
                    title = ErrorCodes.actionMoreTitle,
                    icon = TypeEightIds.moreIcon
                )
            )
        }
        return actions
    }

    /**
     * Turns the candidates from buildMoreOptions into bottom sheet items, keeping their order;
     * each option is either added unconditionally or kept only if its own check passes, so an
     * option absent from buildMoreOptions never appears here. Card management, PIN, lock, unlock,
     * activation, support, audit report and account details options need no further check.
     */
    override fun buildTransactionItems(
        account: Account,
        inAppCard: InAppCard?,
        permissions: List<PaymentPermission>?,
        productOfferEligibilityList: List<ProductOfferEligibility>?,
        haveGiftCards: List<MarketplaceTransactionDto>?,
        repayment: Repayment?,
        isAccountPartOfFacility: Boolean,
        tfnIWTOption: TfnIWTOption,
        isAccountEligibleForClosure: Boolean
    ): List<BaseItem<*, *>> {
        val items = mutableListOf<BaseItem<*, *>>()
        buildMoreOptions(account).forEach {
            when (it) {
                SheetMoreOption.PAY_SOMEONE -> {
                    // Unlike getAccountActions, a null permission list hides pay here, and
                    // transfer below as well.
                    if (permissions != null &&
                        permissionRepository.hasAllowedNonInternalTransfer(
                            account.id,
                            permissions
                        )
                    ) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.PAY_SOMEONE.value,
                                ErrorCodes.paySomeoneTitle,
                                TypeEightIds.payIcon
                            )
                        )
                    }
                }
                SheetMoreOption.MAKE_TRANSFER -> {
                    if (permissions != null &&
                        permissionRepository.hasAllowedInternalTransfer(
                            account.id,
                            permissions
                        )
                    ) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.MAKE_TRANSFER.value,
                                ErrorCodes.makeTransferTitle,
                                TypeEightIds.transferIcon
                            )
                        )
                    }
                }

                SheetMoreOption.VIEW_STATEMENTS -> {
                    if (canShowStatements()) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.VIEW_STATEMENTS.value,
                                ErrorCodes.viewStatementsTitle,
                                TypeEightIds.statementsIcon
                            )
                        )
                    }
                }

                SheetMoreOption.VIEW_REPORTS -> {
                    if (canShowReports()) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.VIEW_REPORTS.value,
                                ErrorCodes.viewReportsTitle,
                                TypeEightIds.reportsIcon
                            )
                        )
                    }
                }

                SheetMoreOption.SHARE_ACCOUNT -> {
                    // Share is hidden for credit cards and whenever the display identifier is
                    // empty.
                    if (account.accountTypeEnum != AccountType.CREDIT_CARD && account.getDisplayIdentifier().isNotEmpty()) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.SHARE_ACCOUNT.value,
                                ErrorCodes.shareAccountTitle,
                                TypeEightIds.shareIcon
                            )
                        )
                    }
                }

                // The title depends on whether the account is a term deposit; see
                // buildViewAccountDetailsItem.
                SheetMoreOption.VIEW_ACCOUNT_DETAILS -> {
                    items.add(buildViewAccountDetailsItem(account))
                }

                SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS.value,
                            ErrorCodes.viewAccountAndInterestDetailsTitle,
                            TypeEightIds.accountDetailsIcon
                        )
                    )
                }

                SheetMoreOption.MANAGE_CARD -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.MANAGE_CARD.value,
                            ErrorCodes.manageCardTitle,
                            TypeEightIds.manageCardIcon
                        )
                    )
                }

                SheetMoreOption.TEMPORARILY_LOCK_CARD -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.TEMPORARILY_LOCK_CARD.value,
                            ErrorCodes.temporarilyLockCardTitle,
                            TypeEightIds.lockCardIcon
                        )
                    )
                }

                SheetMoreOption.UNLOCK_CARD -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.UNLOCK_CARD.value,
                            ErrorCodes.unlockCardTitle,
                            TypeEightIds.unlockCardIcon
                        )
                    )
                }

                SheetMoreOption.ACTIVATE_CARD -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.ACTIVATE_CARD.value,
                            ErrorCodes.activateCardTitle,
                            TypeEightIds.activateCardIcon
                        )
                    )
                }

                SheetMoreOption.UPDATE_MY_PIN -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.UPDATE_MY_PIN.value,
                            ErrorCodes.updatePinTitle,
                            TypeEightIds.updatePinIcon
                        )
                    )
                }

                SheetMoreOption.ADD_TO_GOOGLE_PAY -> {
                    // Google Pay needs a card, and the card's CONDITION_ADD_TO_ANDROID_PAY check
                    // must return true; false or null hides it.
                    if (inAppCard != null
                        && InAppCard.CONDITION_ADD_TO_ANDROID_PAY.invoke(inAppCard) == true
                    ) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.ADD_TO_GOOGLE_PAY.value,
                                ErrorCodes.addToGooglePayTitle,
                                TypeEightIds.googlePayIcon
                            )
                        )
                    }
                }

                SheetMoreOption.CONTACT_SUPPORT -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.CONTACT_SUPPORT.value,
                            ErrorCodes.contactSupportTitle,
                            TypeEightIds.contactSupportIcon
                        )
                    )
                }

                SheetMoreOption.VIEW_REWARDS -> {
                    if (canShowRewards()) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.VIEW_REWARDS.value,
                                ErrorCodes.viewRewardsTitle,
                                TypeEightIds.rewardsIcon
                            )
                        )
                    }
                }

                // Redeem wins over purchase: an account able to do both gets the redeem title.
                // Both variants share the same option value and icon, so a handler sees one option
                // either way.
                SheetMoreOption.REDEEM_GIFT_CARDS -> {
                    if (featureFlagManager.isFeatureEnabled(marketplaceFlag)) {
                        if (account.canRedeem()) {
                            items.add(
                                BaseBottomSheetItem(
                                    SheetMoreOption.REDEEM_GIFT_CARDS.value,
                                    ErrorCodes.redeemGiftCardsTitle,
                                    TypeEightIds.giftCardRedeemIcon
                                )
                            )
                        } else if (account.canPurchase()) {
                            items.add(
                                BaseBottomSheetItem(
                                    SheetMoreOption.REDEEM_GIFT_CARDS.value,
                                    ErrorCodes.purchaseGiftCardsTitle,
                                    TypeEightIds.giftCardRedeemIcon
                                )
                            )
                        }
                    }
                }

                SheetMoreOption.VIEW_GIFT_CARDS -> {
                    // Viewing gift cards also needs a non-empty list of marketplace transactions;
                    // null and empty both hide it.
                    if (canShowGiftCards() && haveGiftCards != null && haveGiftCards.isNotEmpty()) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.VIEW_GIFT_CARDS.value,
                                ErrorCodes.viewGiftCardsTitle,
                                TypeEightIds.giftCardsIcon
                            )
                        )
                    }
                }

                SheetMoreOption.VIEW_AUDIT_REPORT -> {
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.VIEW_AUDIT_REPORT.value,
                            ErrorCodes.viewAuditReportTitle,
                            TypeEightIds.reportsIcon
                        )
                    )
                }

                SheetMoreOption.OPEN_SAVINGS_ACCOUNT -> {
                    if (shouldShowSavingsOffer(account, productOfferEligibilityList)) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.OPEN_SAVINGS_ACCOUNT.value,
                                ErrorCodes.openSavingsAccountTitle,
                                TypeEightIds.openSavingsIcon
                            )
                        )
                    }
                }

                SheetMoreOption.OPEN_OFFSET_ACCOUNT -> {
                    if (shouldShowOffsetOffer(account, productOfferEligibilityList)) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.OPEN_OFFSET_ACCOUNT.value,
                                ErrorCodes.openOffsetAccountTitle,
                                TypeEightIds.openOffsetIcon
                            )
                        )
                    }
                }

                // Requires repayment data and a car loan account. A non-empty directDebitDetails
                // gives the manage title, while null or empty gives the setup title.
                SheetMoreOption.SETUP_MANAGE_DIRECT_DEBIT -> {
                    if (repayment != null) {
                        val directDebitDetails = repayment.directDebitDetails

                        val title = if (!directDebitDetails.isNullOrEmpty()) {
                            ErrorCodes.manageDirectDebitTitle
                        } else {
                            ErrorCodes.setupDirectDebitTitle
                        }

                        if (account.isCarLoanAccount()) {
                            items.add(
                                BaseBottomSheetItem(
                                    SheetMoreOption.SETUP_MANAGE_DIRECT_DEBIT.value,
                                    title,
                                    TypeEightIds.directDebitIcon
                                )
                            )
                        }
                    }
                }

                SheetMoreOption.MANAGE_HOME_LOAN -> {
                    // Read-only accounts never get the home loan option, even with its flag on.
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.MANAGE_HOME_LOAN.flagName) && !account.isReadOnly) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.MANAGE_HOME_LOAN.value,
                                ErrorCodes.manageHomeLoanTitle,
                                TypeEightIds.homeLoanIcon
                            )
                        )
                    }
                }

                SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN -> {
                    // All four must hold: the facility map flag, a mortgage or offset transaction
                    // account, membership of a facility and an account holder role.
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.FACILITY_MAP.flagName) &&
                        (account.accountTypeEnum == AccountType.MORTGAGE || account.isOffsetTransactionAccount()) &&
                        isAccountPartOfFacility && isAccountHolderRole(account.role)
                    ) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN.value,
                                ErrorCodes.viewAccountBreakdownTitle,
                                TypeEightIds.accountBreakdownIcon
                            )
                        )
                    }
                }

                SheetMoreOption.CLOSE_ACCOUNT -> {
                    // Eligibility comes from the caller; the option only reaches this point when
                    // the closure helpers in buildMoreOptions returned it.
                    if (isAccountEligibleForClosure) {
                        items.add(
                            BaseBottomSheetItem(
                                SheetMoreOption.CLOSE_ACCOUNT.value,
                                ResourceIds.closeAccountTitle,
                                TypeEightIds.closeAccountIcon
                            )
                        )
                    }
                }
                // Provide and manage each come from a helper that returns null to skip the row;
                // see the helpers for how they split.
                SheetMoreOption.PROVIDE_TAX_DETAILS -> {
                    buildProvideTaxDetailsItem(tfnIWTOption)?.let {
                        items.add(
                            it
                        )
                    }
                }
                SheetMoreOption.MANAGE_TAX_DETAILS -> {
                    buildManageTaxDetailsItem(tfnIWTOption)?.let {
                        items.add(
                            it
                        )
                    }
                }

                // The title depends on the term deposit orchestrator flag; the option itself is
                // only offered when isEmptyStateVisible held in buildMoreOptions.
                SheetMoreOption.UPDATE_MATURITY_INSTRUCTIONS -> {
                    val title =
                        if (TermDepositFeatureFlags.isOrchestratorEnabled(featureFlagManager)) {
                            ResourceIds.updateMaturityTitle
                        } else {
                            ResourceIds.maturityInstructionsTitle
                        }
                    items.add(
                        BaseBottomSheetItem(
                            SheetMoreOption.UPDATE_MATURITY_INSTRUCTIONS.value,
                            title,
                            TypeEightIds.maturityInstructionsIcon
                        )
                    )
                }
            }
        }

        return items
    }

    /**
     * When isCalroVioBsaIndividual holds, manage is shown for every access type except NO_ACCESS,
     * without looking at the TFN flag, the role or whether a TFN is provided. Otherwise it needs
     * isTfnProvided to be true, the TFN update flag and an owner or joint owner role on the
     * builder's account.
     */
    private fun buildManageTaxDetailsItem(tfnIWTOption: TfnIWTOption): BaseBottomSheetItem? {
        if (isCalroVioBsaIndividual(featureFlagManager)) {
            return when (tfnIWTOption.access) {
                TaxDetailsAccessType.NO_ACCESS -> null
                else -> {
                    BaseBottomSheetItem(
                        SheetMoreOption.MANAGE_TAX_DETAILS.value,
                        ResourceIds.manageTaxDetailsTitle,
                        TypeEightIds.taxDetailsIcon
                    )
                }
            }
        }

        // A null isTfnProvided returns null, so neither tax option appears while it is unknown.
        val tfnProvided = tfnIWTOption.isTfnProvided ?: return null
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName) &&
            tfnProvided && (account.role == AccountRole.OWNER.title || account.role == AccountRole.JOINT_OWNER.title)
        ) {
            BaseBottomSheetItem(
                SheetMoreOption.MANAGE_TAX_DETAILS.value,
                ResourceIds.manageTaxDetailsTitle,
                TypeEightIds.taxDetailsIcon
            )
        } else {
            null
        }
    }

    /**
     * Never shown when isCalroVioBsaIndividual holds. Otherwise it mirrors
     * buildManageTaxDetailsItem with isTfnProvided false, so outside that check the two are
     * exclusive: true gives manage only, false gives provide only, null gives neither. Roles are
     * matched by comparing account.role with the title strings of OWNER and JOINT_OWNER.
     */
    private fun buildProvideTaxDetailsItem(tfnIWTOption: TfnIWTOption): BaseBottomSheetItem? {
        if (isCalroVioBsaIndividual(featureFlagManager)) {
            return null
        }
        val tfnProvided = tfnIWTOption.isTfnProvided ?: return null
        return if (featureFlagManager.isFeatureEnabled(FeatureFlag.TFN_UPDATE.flagName) &&
            !tfnProvided && (account.role == AccountRole.OWNER.title || account.role == AccountRole.JOINT_OWNER.title)
        ) {
            BaseBottomSheetItem(
                SheetMoreOption.PROVIDE_TAX_DETAILS.value,
                ResourceIds.provideTaxDetailsTitle,
                TypeEightIds.taxDetailsIcon
            )
        } else {
            null
        }
    }

    /**
     * Returns the view holder's item view unchanged; the tooltip item plays no part.
     */
    override fun createTooltipView(viewholder: RecyclerView.ViewHolder, item: TooltipItem): View {
        return viewholder.itemView
    }

    /**
     * The savings offer needs the product offers flag, a transaction or offset type on the given
     * account, and a non-null list that passes isSavingsEligible.
     */
    private fun shouldShowSavingsOffer(
        account: Account,
        eligibilityList: List<ProductOfferEligibility>?
    ): Boolean {
        return featureFlagManager.isFeatureEnabled(FeatureFlag.PRODUCT_OFFERS.flagName) &&
            (account.accountTypeEnum == AccountType.TRANSACTION || account.accountTypeEnum == AccountType.OFFSET) &&
            (eligibilityList != null && eligibilityList.isSavingsEligible())
    }

    /**
     * The offset offer is for mortgages only, with the same flag and a non-null list that passes
     * isOffsetEligible.
     */
    private fun shouldShowOffsetOffer(
        account: Account,
        eligibilityList: List<ProductOfferEligibility>?
    ): Boolean {
        return featureFlagManager.isFeatureEnabled(FeatureFlag.PRODUCT_OFFERS.flagName) &&
            account.accountTypeEnum == AccountType.MORTGAGE &&
            (eligibilityList != null && eligibilityList.isOffsetEligible())
    }

    /**
     * Picks candidate options and their order from the account type, and for transaction, offset
     * and credit card accounts also from card status; buildTransactionItems then checks each one.
     * listOfNotNull drops the closure entry whenever its helper returns null, so that entry is
     * optional in every list.
     */
    private fun buildMoreOptions(account: Account): List<SheetMoreOption> {
        val moreOptions = when (account.accountTypeEnum) {
            AccountType.CMA -> {
                val options = mutableListOf<SheetMoreOption>(
                    SheetMoreOption.PAY_SOMEONE,
                    SheetMoreOption.MAKE_TRANSFER,
                    SheetMoreOption.VIEW_STATEMENTS,
                    SheetMoreOption.VIEW_REPORTS,
                    SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                    SheetMoreOption.SHARE_ACCOUNT,
                )
                // Gift card options are offered for CMA accounts only when isFromSap holds.
                if (account.isFromSap()) {
                    options.add(SheetMoreOption.REDEEM_GIFT_CARDS)
                    options.add(SheetMoreOption.VIEW_GIFT_CARDS)
                }
                // The CMA list is mutable so the optional entries can be appended; when present,
                // closure stays last.
                accountClosureOption(featureFlagManager)?.let {
                    options.add(it)
                }
                options
            }

            AccountType.SAVINGS -> {
                // Savings uses savingsClosureOption where the other types use
                // accountClosureOption.
                listOfNotNull(
                    SheetMoreOption.PAY_SOMEONE,
                    SheetMoreOption.MAKE_TRANSFER,
                    SheetMoreOption.VIEW_STATEMENTS,
                    SheetMoreOption.VIEW_REPORTS,
                    SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                    SheetMoreOption.PROVIDE_TAX_DETAILS,
                    SheetMoreOption.MANAGE_TAX_DETAILS,
                    SheetMoreOption.SHARE_ACCOUNT,
                    SheetMoreOption.REDEEM_GIFT_CARDS,
                    SheetMoreOption.VIEW_GIFT_CARDS,
                    savingsClosureOption(featureFlagManager)
                )
            }

            AccountType.TRANSACTION -> {
                // Card status changes the card options: ACTIVATE_CARD for expired or inactive
                // cards, UNLOCK_CARD for locked ones, PIN and lock for active unlocked cards,
                // which also get interest details instead of plain details. With no card, gift
                // card and Google Pay options are left out too.
                when (account.cardStatus) {
                    CardOverallStatus.NO_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.PROVIDE_TAX_DETAILS,
                            SheetMoreOption.MANAGE_TAX_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.EXPIRED_CARD,
                    CardOverallStatus.INACTIVE_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.ACTIVATE_CARD,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.PROVIDE_TAX_DETAILS,
                            SheetMoreOption.MANAGE_TAX_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.ADD_TO_GOOGLE_PAY,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.LOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.PROVIDE_TAX_DETAILS,
                            SheetMoreOption.MANAGE_TAX_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.UNLOCK_CARD,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.ACTIVE_AND_UNLOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                            SheetMoreOption.PROVIDE_TAX_DETAILS,
                            SheetMoreOption.MANAGE_TAX_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.ADD_TO_GOOGLE_PAY,
                            SheetMoreOption.UPDATE_MY_PIN,
                            SheetMoreOption.TEMPORARILY_LOCK_CARD,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }
                }
            }

            AccountType.OFFSET -> {
                // Offset lists follow the transaction pattern but leave out tax, breakdown and
                // interest details options.
                when (account.cardStatus) {
                    CardOverallStatus.NO_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.EXPIRED_CARD,
                    CardOverallStatus.INACTIVE_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.ACTIVATE_CARD,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.LOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.UNLOCK_CARD,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.ACTIVE_AND_UNLOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.ADD_TO_GOOGLE_PAY,
                            SheetMoreOption.UPDATE_MY_PIN,
                            SheetMoreOption.TEMPORARILY_LOCK_CARD,
                            SheetMoreOption.OPEN_SAVINGS_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }
                }
            }

            // Credit cards never list MAKE_TRANSFER, SHARE_ACCOUNT or OPEN_SAVINGS_ACCOUNT;
            // PAY_SOMEONE is also missing when the card is expired, inactive or locked.
            AccountType.CREDIT_CARD -> {
                when (account.cardStatus) {
                    CardOverallStatus.NO_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.VIEW_REWARDS,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.EXPIRED_CARD,
                    CardOverallStatus.INACTIVE_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.ACTIVATE_CARD,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.VIEW_REWARDS,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.ADD_TO_GOOGLE_PAY,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.LOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.VIEW_REWARDS,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.UNLOCK_CARD,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    CardOverallStatus.ACTIVE_AND_UNLOCKED_CARD -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                            SheetMoreOption.REDEEM_GIFT_CARDS,
                            SheetMoreOption.VIEW_GIFT_CARDS,
                            SheetMoreOption.VIEW_REWARDS,
                            SheetMoreOption.ADD_TO_GOOGLE_PAY,
                            SheetMoreOption.UPDATE_MY_PIN,
                            SheetMoreOption.TEMPORARILY_LOCK_CARD,
                            accountClosureOption(featureFlagManager)
                        )
                    }
                }
            }
            // Mortgages branch on the raw accountType string: only "core_mortgages" lists the
            // account breakdown, and any string other than the two listed gives no options at all.
            AccountType.MORTGAGE -> {
                when (account.accountType) {
                    "core_mortgages" -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                            SheetMoreOption.MANAGE_HOME_LOAN,
                            SheetMoreOption.VIEW_ACCOUNT_BREAKDOWN,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.OPEN_OFFSET_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    "mortgage" -> {
                        listOfNotNull(
                            SheetMoreOption.PAY_SOMEONE,
                            SheetMoreOption.MAKE_TRANSFER,
                            SheetMoreOption.VIEW_STATEMENTS,
                            SheetMoreOption.VIEW_REPORTS,
                            SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                            SheetMoreOption.MANAGE_HOME_LOAN,
                            SheetMoreOption.SHARE_ACCOUNT,
                            SheetMoreOption.OPEN_OFFSET_ACCOUNT,
                            accountClosureOption(featureFlagManager)
                        )
                    }

                    else -> {
                        emptyList()
                    }
                }
            }

            AccountType.TERM_DEPOSIT -> {
                // Maturity instructions are listed only when isEmptyStateVisible holds; otherwise
                // the null is dropped by listOfNotNull.
                listOfNotNull(
                    SheetMoreOption.VIEW_STATEMENTS,
                    SheetMoreOption.VIEW_REPORTS,
                    SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                    SheetMoreOption.SHARE_ACCOUNT,
                    if (isEmptyStateVisible()) SheetMoreOption.UPDATE_MATURITY_INSTRUCTIONS else null,
                    accountClosureOption(featureFlagManager)
                )
            }

            AccountType.CAR_LOAN -> {
                // Car loans are the only type listing SETUP_MANAGE_DIRECT_DEBIT, and
                // buildTransactionItems still checks isCarLoanAccount before showing it.
                listOfNotNull(
                    SheetMoreOption.VIEW_STATEMENTS,
                    SheetMoreOption.VIEW_REPORTS,
                    SheetMoreOption.VIEW_ACCOUNT_DETAILS,
                    SheetMoreOption.SHARE_ACCOUNT,
                    SheetMoreOption.SETUP_MANAGE_DIRECT_DEBIT,
                    accountClosureOption(featureFlagManager)
                )
            }
            AccountType.BOS -> {
                buildBosOptions()
            }

            // The wealth and MOT types have no sheet options.
            AccountType.WEALTH -> emptyList()
            AccountType.WEALTH_VISION_TRADING -> emptyList()
            AccountType.WEALTH_WRAP -> emptyList()
            AccountType.MOT -> emptyList()
        }
        // Every list, including the empty ones, passes through filterCardOptions together with
        // fenroRiaConfig, which may be null.
        return filterCardOptions(moreOptions, fenroRiaConfig)
    }

    /**
     * BOS accounts get the same list in both cases, except that MANAGE_TAX_DETAILS follows the
     * interest details when isCalroVioBsaIndividual holds; PROVIDE_TAX_DETAILS is never listed for
     * them.
     */
    private fun buildBosOptions(): List<SheetMoreOption> {
        if (isCalroVioBsaIndividual(featureFlagManager)) {
            return listOfNotNull(
                SheetMoreOption.PAY_SOMEONE,
                SheetMoreOption.MAKE_TRANSFER,
                SheetMoreOption.VIEW_STATEMENTS,
                SheetMoreOption.VIEW_REPORTS,
                SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                SheetMoreOption.MANAGE_TAX_DETAILS,
                SheetMoreOption.SHARE_ACCOUNT,
                SheetMoreOption.REDEEM_GIFT_CARDS,
                SheetMoreOption.VIEW_GIFT_CARDS,
                accountClosureOption(featureFlagManager)
            )
        } else {
            return listOfNotNull(
                SheetMoreOption.PAY_SOMEONE,
                SheetMoreOption.MAKE_TRANSFER,
                SheetMoreOption.VIEW_STATEMENTS,
                SheetMoreOption.VIEW_REPORTS,
                SheetMoreOption.VIEW_ACCOUNT_AND_INTEREST_DETAILS,
                SheetMoreOption.SHARE_ACCOUNT,
                SheetMoreOption.REDEEM_GIFT_CARDS,
                SheetMoreOption.VIEW_GIFT_CARDS,
                accountClosureOption(featureFlagManager)
            )
        }
    }

    /**
     * Accounts for which isTermDeposit holds inside TermDepositFeatureFlags.run get the term
     * deposit title; every other account gets the general title. Both share the option value and
     * icon, so the handler does not need to tell them apart.
     */
    private fun buildViewAccountDetailsItem(account: Account): BaseBottomSheetItem {
        return if (TermDepositFeatureFlags.run { account.isTermDeposit() }) {
            BaseBottomSheetItem(
                SheetMoreOption.VIEW_ACCOUNT_DETAILS.value,
                ErrorCodes.viewTermDepositDetailsTitle,
                TypeEightIds.accountDetailsIcon
            )
        } else {
            BaseBottomSheetItem(
                SheetMoreOption.VIEW_ACCOUNT_DETAILS.value,
                ErrorCodes.viewAccountDetailsTitle,
                TypeEightIds.accountDetailsIcon
            )
        }
    }
}
