/*
 * Turns a Dashboard model into the ordered list of RecyclerView items for the dashboard screen or,
 * when forInsights is set, for the insights screen. createListItems first adds a block of header
 * items, which it skips for insights. It then walks the active and eligible widgets in their given
 * order and maps each widget type to zero or more items through the private create helpers and the
 * two injected account builders. While it maps, the accounts branch records a warning text and
 * whether accounts exist, and the three repayment branches record due times in shared LongRef
 * holders. After all widgets are mapped, those recorded values decide the warning insertion, the
 * management item and the final reordering of repayment items.
 */
package app.dashboard.widget

import app.accounts.summary.AccountSummaryBuilder
import app.accounts.summary.PendingAccountBuilder
import app.dashboard.feature.FeatureFlag
import app.dashboard.ui.ScheduledPaymentUiState
import app.dashboard.ui.toPayee
import app.stats.StatsCalculator
import app.util3.DateUtils
import app.util3.notImplemented
import accountutil.AccountUtils
import accountutil.hasRewardMembership
import accountutil.isCreditCard
import app.resources5.ResourceIds
import app.core.ApiException2
import app.core.FeatureFlags
import repository.isValid

import android.content.Context
import android.content.res.Resources
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import au.com.valrevan.budget.view.item.BudgetEmptyStateItem
import au.com.valrevan.budget.view.item.BudgetSummaryItem
import au.com.valrevan.budget.view.item.SuggestedBudgetsItem
import au.com.valrevan.carloan.item.CarLoanRepaymentItem
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.item.BaseVerticalSwipableGroupItem
import au.com.valrevan.creditcard.repayment.CreditCardRepaymentsCarouselItem
import au.com.valrevan.dashboard.model.DashBoardWidgets
import au.com.valrevan.dashboard.model.Dashboard
import au.com.valrevan.dashboard.model.orderer.getActiveAndEligibleWidgets
import au.com.valrevan.dashboard.model.orderer.getInactiveAndEligibleWidgets
import au.com.valrevan.dashboard.view.item.AndroidPayHintItem
import au.com.valrevan.dashboard.view.item.AnniversaryTileItem
import au.com.valrevan.dashboard.view.item.AnnouncementItem
import au.com.valrevan.dashboard.view.item.CashFlowEmptyStateItem
import au.com.valrevan.dashboard.view.item.CashFlowErrorItem
import au.com.valrevan.dashboard.view.item.CashFlowItem
import au.com.valrevan.dashboard.view.item.CategoriesSummaryItem
import au.com.valrevan.dashboard.view.item.DashboardManagementItem
import au.com.valrevan.dashboard.view.item.DashboardWelcomeCardMessageItem
import au.com.valrevan.dashboard.view.item.DualAuthPaymentItem
import au.com.valrevan.dashboard.view.item.LoyaltyTierSummaryItem
import au.com.valrevan.dashboard.view.item.TorriMexInsightsWidgetItem
import au.com.valrevan.dashboard.view.item.NetPositionItem
import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import au.com.valrevan.dashboard.view.item.TravelModeFooterItem
import au.com.valrevan.dashboard.view.item.TravelTileItem
import au.com.valrevan.dashboard.view.item.UnavailableBalancesItem
import au.com.valrevan.onboarding.model.tooltip.TooltipItem
import au.com.valrevan.recyclerview.item.EmptyHeaderItem
import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.RepaymentConfig
import au.com.valrevan.repository.budget.model.BudgetSummaryList
import au.com.valrevan.repository.cards.model.CardDetailsList
import au.com.valrevan.repository.stats.model.Node
import au.com.valrevan.repository.stats.model.Stats
import au.com.valrevan.transaction.view.holder.CategoriesSummaryViewHolder
import au.com.valrevan.travelmode.view.item.QuickActionsItem
import au.com.valrevan.ui.Accounts.adapter.summary.OpenAccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.holder.HeaderAccountViewHolder
import au.com.valrevan.ui.directdebit.item.DirectDebitItem

import com.valrevan.service.api.account.model.ScheduledPayment
import com.valrevan.service.api.announcement.model.AnnouncementDto
import com.valrevan.service.api.preference.model.dashboard.WidgetDto

import java.util.Calendar

import kotlin.jvm.internal.Ref.LongRef

/**
 * Implements DashboardItemsMapper and holds the builders, feature flags and context for the life
 * of the instance; repaymentConfig is handed unchanged to every credit card carousel item it
 * creates.
 */
internal class DashboardItemBuilder(
    private val mAccountToItemTransformer: AccountSummaryBuilder,
    private val pendingAccountToItemTransformer: PendingAccountBuilder,
    private val featureFlagManager: FeatureFlags,
    private val mContext: Context,
    private val mShowDownloadStatement: Boolean,
    private val repaymentConfig: RepaymentConfig?
) : DashboardItemsMapper {

    companion object {}

    /**
     * Helper to get the accounts warning text from account data (either error response or account positions)
     */
    private fun getAccountsWarningText(
        accountList: AccountList,
        cardList: CardDetailsList?,
        resources: Resources
    ): String? {
        // True only when the list itself passes isValid and at least one valid account has no
        // position or no summary text; accounts that fail isValid are not counted.
        val areBalanceMissingFromAccounts = isValid(accountList) &&
            accountList.all.count {
                (isValid(it) && (it.position == null || AccountUtils.getSummaryText(it) == null))
            } > 0

        // Looks only for a partial error whose code is exactly cardsUnavailable; a null card list
        // or null partialErrors means no card error.
        val cardAccountUnavailableError = cardList?.partialErrors?.find {
            it.code == "cardsUnavailable"
        }

        // The card error takes precedence: if both cases apply, only the cards-unavailable string
        // is returned. Null means no warning item is added.
        return when {
            cardAccountUnavailableError != null -> {
                resources.getString(ResourceIds.cardsUnavailableWarning)
            }
            areBalanceMissingFromAccounts -> {
                resources.getString(ResourceIds.balancesUnavailableWarning)
            }
            else -> null
        }
    }

    /**
     * Maps a repayment item to the due time its widget branch recorded during createListItems; a
     * holder that was never written still holds 0. Any other item type gets 0, but the caller
     * passes only repayment items.
     */
    private fun getRepaymentDueMillis(
        item: BaseItem<*, *>,
        creditCardDueMillis: LongRef,
        carLoanDueMillis: LongRef,
        homeLoanDueMillis: LongRef
    ): Long = when (item) {
        is CreditCardRepaymentsCarouselItem -> creditCardDueMillis.element
        is CarLoanRepaymentItem -> carLoanDueMillis.element
        is DirectDebitItem -> homeLoanDueMillis.element
        else -> 0L
    }

    private fun isRepaymentItem(item: BaseItem<*, *>): Boolean =
        item is CarLoanRepaymentItem || item is CreditCardRepaymentsCarouselItem || item is DirectDebitItem

    /**
     * Collects the repayment items, orders them by due time and writes them back starting at the
     * index of the first repayment item found. Kotlin's sortedWith is stable, so equal times keep
     * their list order, and a time of 0 (missing or unparsed date) sorts ahead of any real date.
     * Example: a credit card due at 2000 and a car loan due at 1000, found at indexes 4 and 5, end
     * as the car loan at 4 and the credit card at 5.
     */
    private fun sortRepaymentItemsFirst(
        items: ArrayList<BaseItem<*, *>>,
        creditCardDueMillis: LongRef,
        carLoanDueMillis: LongRef,
        homeLoanDueMillis: LongRef
    ) {
        // Is -1 when there are no repayment items, but then the loop below has nothing to move.
        val firstRepaymentIndex = items.indexOfFirst { isRepaymentItem(it) }
        items.filter { isRepaymentItem(it) }
            .map { it to getRepaymentDueMillis(it, creditCardDueMillis, carLoanDueMillis, homeLoanDueMillis) }
            .sortedWith { a, b -> compareValues(a.second, b.second) }
            .map { it.first }
            .forEachIndexed { orderIndex, repaymentItem ->
                items.remove(repaymentItem)
                // Each item is removed before it is reinserted, so the target index counts
                // positions in the list without that item.
                items.add(firstRepaymentIndex + orderIndex, repaymentItem)
            }
    }

    /**
     * A payment has extra details when its meta holds non-empty notes, a non-empty category or the
     * internal payment flag; a payment with no meta has none.
     */
    private fun hasScheduledPaymentDetails(s: ScheduledPayment) = when {
        s.meta == null -> false
        s.meta?.notes?.isNotEmpty() == true -> true
        s.meta?.category?.isNotEmpty() == true -> true
        s.meta?.getFlagAsTransactionFlagsDto()?.internalPayment == true -> true
        else -> false
    }

    /**
     * Yields a one-item list when an announcement is present and an empty list otherwise.
     */
    private fun createAnnouncementItems(
        announcement: AnnouncementDto?,
        widget: WidgetDto
    ): ArrayList<BaseItem<*, *>> {
        val announcementItems = arrayListOf<BaseItem<*, *>>()
        announcement?.let {
            announcementItems.add(AnnouncementItem(announcement, widget))
        }
        return announcementItems
    }

    /**
     * An unparsable server date raises ApiException2 carrying the raw string; the month name read
     * from the date fills the budgetMonthTitle string.
     */
    private fun createBudgetEmptyItem(serverTime: String, widget: WidgetDto): BaseItem<*, *> {
        val calendar = DateUtils.parseCalendar(serverTime, "yyyy-MM-dd")
            ?: throw ApiException2("calendar cannot be null. serverTime:$serverTime")

        val month = DateUtils.formatCalendar(calendar, "MMMM")
        val text = mContext.resources.getString(ResourceIds.budgetMonthTitle, month)
        return BudgetEmptyStateItem(text, widget)
    }

    /**
     * Builds one BudgetSummaryItem for each budget shown, each carrying the month title, the day
     * counts and its own position flags. Returns an empty list when there are no budgets.
     */
    private fun createBudgetSummaryItems(
        budgetSummaryList: BudgetSummaryList?,
        budgetTileExpanded: Boolean,
        serverTime: String,
        widget: WidgetDto,
        shouldShowMenu: Boolean
    ): ArrayList<BaseItem<*, *>> {
        val budgetSummaryItems = arrayListOf<BaseItem<*, *>>()
        val budgets = budgetSummaryList?.data
        if (!budgets.isNullOrEmpty()) {
            // serverTime must parse with the yyyy-MM-dd pattern; the caller only passes a non-null
            // dashboard server time.
            val calendar = DateUtils.parseCalendar(serverTime, "yyyy-MM-dd")!!

            val month = DateUtils.formatCalendar(calendar, "MMMM")
            val longTitle = mContext.resources.getString(ResourceIds.budgetMonthTitle, month)
            val totalDaysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            val currentDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Counts the days left after today, so the last day of the month gives 0. Example: day
            // 12 of a 30-day month gives 18, which reaches budgetDaysRemaining as a string.
            val remainingDays = totalDaysInMonth - currentDay
            val remainingDaysString =
                mContext.resources.getString(ResourceIds.budgetDaysRemaining, "" + remainingDays)
            val displayItems = arrayListOf<Any?>()

            // Only the first three budgets are shown unless the tile is expanded
            val isSeeAllVisible =
                if (budgets.size <= 3) {
                    displayItems.addAll(budgets)
                    false
                } else {
                    // With more than three budgets the see-all flag is true whether or not the
                    // tile is expanded; expansion only decides if all budgets or just the first
                    // three are listed. Example: five budgets on a collapsed tile give three
                    // items, with see-all on.
                    if (budgetTileExpanded) {
                        displayItems.addAll(budgets)
                    } else {
                        displayItems.addAll(budgets.subList(0, 3))
                    }
                    true
                }

            // displayItems is always a prefix of budgets, so each index also picks the matching
            // budget. Index 0 is marked first and the last index is marked last, for example
            // indexes 0 and 2 when three budgets are shown.
            displayItems.indices.forEach {
                budgetSummaryItems.add(
                    BudgetSummaryItem(
                        it,
                        budgets[it],
                        totalDaysInMonth,
                        currentDay,
                        longTitle,
                        remainingDaysString,
                        widget,
                        it == 0,
                        it == displayItems.size - 1,
                        budgetTileExpanded,
                        isSeeAllVisible
                    )
                )
            }
        }

        return budgetSummaryItems
    }

    /**
     * Builds one display item per payment and looks up both accounts by id in the full account
     * list; an account that is not found stays null. A payment from a read-only account is marked
     * read-only, and tagging follows the TAGGING flag as it stands at build time.
     */
    private fun createDualAuthItems(
        dualAuthScheduledPayments: List<ScheduledPayment>,
        serverTime: String?,
        accountList: AccountList
    ): List<ScheduledPaymentDisplayItem> {

        return buildList {
            dualAuthScheduledPayments.forEach { dualAuthPayment ->

                val toAccount = accountList.all.find { it.id == dualAuthPayment.toAccountId }
                val fromAccount = accountList.all.find { it.id == dualAuthPayment.fromAccountId }

                val uiState = ScheduledPaymentUiState(
                    additionalInfoEnabled = hasScheduledPaymentDetails(dualAuthPayment),
                    isReadOnly = fromAccount?.isReadOnly ?: false,
                    isTaggingEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.TAGGING.flagName)
                )

                add(
                    ScheduledPaymentDisplayItem(
                        fromAccount,
                        dualAuthPayment,
                        toAccount,
                        dualAuthPayment.toPayee(),
                        uiState,
                        serverTime
                    )
                )
            }
        }
    }

    /**
     * Wraps all suggestions in a single SuggestedBudgetsItem built over a new ArrayList of them.
     */
    private fun createBudgetSuggestionItems(
        budgetSuggestions: List<Node>,
        widget: WidgetDto
    ): Collection<BaseItem<*, *>> =
        arrayListOf<BaseItem<*, *>>().apply {
            add(SuggestedBudgetsItem(ArrayList(budgetSuggestions), widget))
        }

    private fun createLoyaltyTierItems(
        accountList: AccountList,
        widget: WidgetDto
    ): ArrayList<BaseItem<*, *>> {
        val items = arrayListOf<BaseItem<*, *>>()
        // Only credit card accounts with a reward membership qualify, and all of them go into one
        // LoyaltyTierSummaryItem; reward balances are converted to Long.
        val eligibleAccounts = accountList.accountList
            .filter { it.isCreditCard() && it.hasRewardMembership }

        val loyaltyDataList = eligibleAccounts.map { account ->
            LoyaltyTierSummaryItem.LoyaltyTierData(
                account.rewardsName,
                account.rewardTier,
                account.rewardMemberNumber,
                account.rewardCustomMemberNumber,
                account.rewardBalance?.toLong(),
                account.rewardBalanceCard?.toLong()
            )
        }

        // No eligible accounts gives an empty list, so the widget adds nothing.
        if (loyaltyDataList.isNotEmpty()) {
            items.add(
                LoyaltyTierSummaryItem(
                    LoyaltyTierSummaryItem.DataList(loyaltyDataList),
                    widget
                )
            )
        }

        return items
    }

    private fun createCategoryTrendItems(
        stats: Stats?,
        widget: WidgetDto,
        showsMenu: Boolean
    ): Collection<BaseItem<*, *>> =
        arrayListOf<BaseItem<*, *>>().apply {
            stats?.stats?.let {
                val summaryStats = StatsCalculator.sumNodes(it.categoriesSpent)
                // The summary item is added only when there are ungrouped categories and the
                // summed category spend, converted to Long, is above zero.
                if (it.unGroupedCategories.isNotEmpty() && summaryStats.sum.toLong() > 0L) {
                    add(CategoriesSummaryItem(stats, widget, showsMenu = showsMenu))
                }
            }
        }

    /**
     * Returns the view a tooltip anchors to: the options image for the accounts header and the pie
     * view for the categories summary. Any other holder is handed to notImplemented along with the
     * feature name.
     */
    override fun createTooltipView(
        viewholder: RecyclerView.ViewHolder,
        item: TooltipItem
    ): View = when (viewholder) {
        is HeaderAccountViewHolder -> viewholder.mImgOptions
        is CategoriesSummaryViewHolder -> viewholder.pieView
        else -> {
            notImplemented(item.featureName + " not supported yet!")
        }
    }

    /**
     * Returns a function that captures the three settings, so the same mapping can be applied to
     * each Dashboard later passed to it.
     */
    override fun mapToDashboardItemArray(
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ): (Dashboard) -> ArrayList<BaseItem<*, *>> =
        { createListItems(it, forInsights, hiddenAccountResourceIds, hiddenCardResourceIds) }

    override fun createListItems(
        dashboard: Dashboard,
        forInsights: Boolean,
        hiddenAccountResourceIds: Set<String>,
        hiddenCardResourceIds: Set<String>
    ): ArrayList<BaseItem<*, *>> {
        val items = ArrayList<BaseItem<*, *>>()
        // Due times recorded by the repayment widget branches. Each stays 0 when its widget is
        // inactive, its flag is off or its first due date is missing.
        val homeLoanDueMillis = LongRef()
        val creditCardDueMillis = LongRef()
        val carLoanDueMillis = LongRef()

        // The header block exists only on the dashboard screen, with EmptyHeaderItem always first,
        // so the warning item inserted later lands right after it.
        if (!forInsights) {
            // Header space
            items.add(EmptyHeaderItem(dashboard.paddingTop))
            dashboard.quickActions?.let {
                if (it.isNotEmpty()) {
                    items.add(QuickActionsItem(it))
                }
            }
            dashboard.travelModeFooter?.let {
                if (it.isNotEmpty()) items.add(TravelModeFooterItem(it))
            }
            dashboard.travelTileUiData?.let {
                items.add(TravelTileItem(it))
            }

            if (dashboard.showWelcomeCardMessage) {
                val text = dashboard.newAccountResourceIds
                items.add(DashboardWelcomeCardMessageItem(text))
            }
            dashboard.anniversaryTileUiState?.let {
                items.add(AnniversaryTileItem(it))
            }
        }

        // hasAccounts and warningText are written inside the widget mapping lambda and read after
        // it. Both stay unset unless the accounts widget is active with a non-null account list.
        val showOpenAccount = dashboard.canOpenAccount
        var hasAccounts = false
        var warningText: String? = null

        val eligibleWidgets = dashboard.widgetList
            .getActiveAndEligibleWidgets()

        // mapNotNull drops widgets whose branch yields null; an empty list is kept but adds
        // nothing. Widget order from getActiveAndEligibleWidgets sets the item order until the
        // repayment reordering.
        val widgetItems = eligibleWidgets.mapNotNull { widget ->
            when (DashBoardWidgets.fromString(widget.name)) {
                DashBoardWidgets.WIDGET_ACCOUNTS -> {
                    val localItems = arrayListOf<BaseItem<*, *>>()
                    val accountList = dashboard.accountList
                    val cardsList = dashboard.cardsList

                    if (accountList != null) {
                        warningText =
                            getAccountsWarningText(accountList, cardsList, mContext.resources)

                        localItems.addAll(
                            mAccountToItemTransformer.buildItems(
                                accountList,
                                hiddenAccountResourceIds,
                                hiddenCardResourceIds,
                                dashboard.excessOffsetFundsHomeLoanResourceIds,
                                dashboard.faInPlaceResourceIds

                            )
                        )
                        // The open-account entry follows the account items only when the dashboard
                        // allows opening accounts.
                        if (showOpenAccount) localItems.add(OpenAccountItem())
                        hasAccounts = true
                    }

                    localItems
                }

                DashBoardWidgets.WIDGET_CREDIT_CARD_REMINDER -> {
                    val repayments = dashboard.repayments
                    // Only the first repayment's due date serves as the sort key for the whole
                    // carousel; no repayments or an unparsable date leave 0.
                    creditCardDueMillis.element = repayments
                        ?.firstOrNull()
                        ?.repayment
                        ?.repaymentDueDate
                        ?.let { DateUtils.parseDateMillis(it) }
                        ?: 0L
                    // An empty or null list drops the widget, but the due time above is still
                    // written.
                    if (!repayments.isNullOrEmpty())
                        listOf(
                            CreditCardRepaymentsCarouselItem(
                                CreditCardRepaymentsCarouselItem.Data(repayments, repaymentConfig)
                            )
                        )
                    else null
                }

                DashBoardWidgets.WIDGET_PENDING_ACCOUNTS -> {
                    dashboard.pendingAccountList?.let {
                        val mac = dashboard.user?.getMac()
                        // True only when the account list exists and is empty; a missing list
                        // counts as not empty. The value is passed as offBoardRequired.
                        val isEmptyAccounts = dashboard.accountList?.accountList?.isEmpty() == true
                        val pendingAccountsList = pendingAccountToItemTransformer.buildPendingItems(
                            accountList = it,
                            macId = mac,
                            isNewPending = featureFlagManager.isFeatureEnabled(FeatureFlag.PENDING_ACCOUNTS.flagName),
                            offBoardRequired = isEmptyAccounts
                        )
                        pendingAccountsList
                    } ?: ArrayList()
                }

                DashBoardWidgets.WIDGET_CAR_LOAN_REMINDER -> {
                    // When its flag is off, the car loan widget is dropped entirely and its due
                    // time stays 0.
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CAR_LOAN_REPAYMENT.flagName)) {
                        val repayments = dashboard.carLoanRepayments
                        carLoanDueMillis.element = repayments
                            ?.firstOrNull()
                            ?.repayment
                            ?.repaymentDueDate
                            ?.let { DateUtils.parseDateMillis(it) }
                            ?: 0L
                        if (!repayments.isNullOrEmpty())
                            listOf(CarLoanRepaymentItem(repayments))
                        else null
                    } else {
                        null
                    }
                }

                DashBoardWidgets.WIDGET_HOME_LOAN_REPAYMENT -> {
                    // Home loan is handled by direct debit data from the dashboard.
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.DIRECT_DEBIT_FOR_HOME_LOAN.flagName)) {
                        // Follows the same pattern as the other repayments: the first due date
                        // becomes the sort key, and an item is made only from a non-empty list.
                        val homeLoanRepayments = dashboard.homeLoanRepayments
                        homeLoanDueMillis.element = homeLoanRepayments
                            ?.firstOrNull()
                            ?.repayment
                            ?.repaymentDueDate
                            ?.let { DateUtils.parseDateMillis(it) }
                            ?: 0L
                        if (!homeLoanRepayments.isNullOrEmpty()) {
                            listOf(DirectDebitItem(homeLoanRepayments))
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }

                // Reuses the hint item already in onBoardingItems and sets its widget field before
                // returning it; if there is no such item, the widget is dropped.
                DashBoardWidgets.WIDGET_ANDROID_PAY ->
                    dashboard.onBoardingItems
                        ?.find { it is AndroidPayHintItem }
                        ?.let {
                            (it as AndroidPayHintItem).mWidget = widget
                            listOf(it)
                        }

                DashBoardWidgets.WIDGET_ANNOUNCEMENT -> {
                    dashboard.announcement?.let {
                        createAnnouncementItems(it, widget)
                    }
                }

                DashBoardWidgets.WIDGET_DUAL_AUTH -> {
                    val scheduledPayments = dashboard.scheduledPayments

                    // Keeps only payments whose alreadyAuthedByUser is exactly false, so null
                    // values are excluded.
                    val dualAuthScheduledPayments = scheduledPayments
                        ?.filter { it.alreadyAuthedByUser == false }

                    val accountList = dashboard.accountList
                    val dateTimeServer = dashboard.dateTimeServer
                    // The group item is built even when the filtered list is empty, as long as
                    // both the payments and the accounts are present.
                    if (dualAuthScheduledPayments != null && accountList != null) {
                        listOf(
                            DualAuthPaymentItem(
                                createDualAuthItems(
                                    dualAuthScheduledPayments,
                                    dateTimeServer,
                                    accountList
                                )
                            )
                        )
                    } else {
                        null
                    }
                }

                DashBoardWidgets.WIDGET_BUDGET -> {
                    val localItems = arrayListOf<BaseItem<*, *>>()
                    val budgetSummaryList = dashboard.budgetSummaryList
                    val dateTimeServer = dashboard.dateTimeServer

                    // Without a budget list or a server time nothing is added; with an empty list,
                    // the empty-state item is shown instead of the swipable group.
                    if (budgetSummaryList != null && dateTimeServer != null) {
                        if (budgetSummaryList.data.isNotEmpty()) {
                            // Expansion state is read from the dashboard flag keyed by the item
                            // class's simple name, and !forInsights is passed as the menu
                            // argument.
                            val budgetExpanded =
                                dashboard.getFlag(BudgetSummaryItem::class.java.simpleName)
                            val budgetSummaryItems = createBudgetSummaryItems(
                                budgetSummaryList,
                                budgetExpanded,
                                dateTimeServer,
                                widget, !forInsights
                            )
                            localItems.add(
                                BaseVerticalSwipableGroupItem(
                                    budgetSummaryItems,
                                    tag = "budget_summary_group"
                                )
                            )
                        } else {
                            // Budget Empty State
                            localItems.add(createBudgetEmptyItem(dateTimeServer, widget))
                        }
                    }
                    localItems
                }

                DashBoardWidgets.WIDGET_CASH_FLOW -> {
                    if (featureFlagManager.isFeatureEnabled(FeatureFlag.CASH_FLOW.flagName)) {
                        dashboard.accountList
                            ?.let { accountList ->
                                if (!accountList.accountList.isNullOrEmpty()) {
                                    val cashFlowSummaryConfig = dashboard.cashFlowSummaryConfig
                                    // The error item appears only on the insights screen; on the
                                    // dashboard an error falls through to the checks below.
                                    if (dashboard.showCashFlowError && forInsights) {
                                        listOf(CashFlowErrorItem(mContext.getString(ResourceIds.cashFlowErrorMessage)))
                                    } else if (cashFlowSummaryConfig?.accountIds?.isNullOrEmpty() == true) {
                                        listOf(
                                            CashFlowEmptyStateItem(
                                                mContext.getString(ResourceIds.cashFlowEmptyStateMessage),
                                                featureFlagManager.isFeatureEnabled(FeatureFlag.CASH_FLOW_PREDICATION.flagName)
                                            )
                                        )
                                    } else {
                                        // Null widget data drops the widget.
                                        dashboard.cashFlowWidgetData?.let { cfWidgetData ->
                                            listOf(CashFlowItem(cashFlowWidgetData = cfWidgetData))
                                        }
                                    }
                                } else {
                                    null
                                }
                            }
                    } else {
                        null
                    }
                }

                DashBoardWidgets.WIDGET_NET_WEALTH -> {
                    // Both the net position and the external assets data must be present; the
                    // figure is marked inaccurate when any account balance is missing.
                    dashboard.netPosition?.let { netPosition ->
                        dashboard.externalAssetsAndLiabilitiesDto?.let { externalAssetsAndLiabilities ->
                            val accountsUnavailable = netPosition.missingAccountBalanceCount > 0
                            val netWealthExpanded = dashboard.getFlag(NetPositionItem::class.java.simpleName)
                            listOf(
                                NetPositionItem(
                                    netPosition,
                                    netPositionIsInaccurate = accountsUnavailable,
                                    externalAssetsAndLiabilitiesDto = externalAssetsAndLiabilities,
                                    isShowMore = netWealthExpanded,
                                    widget = widget,
                                    isShowMenu = !forInsights)
                            )
                        }
                    }
                }

                DashBoardWidgets.WIDGET_LOYALTY_TIER_SUMMARY -> {
                    dashboard.accountList?.let {
                        createLoyaltyTierItems(it, widget)
                    }
                }

                DashBoardWidgets.WIDGET_CATEGORY_TREND -> {
                    dashboard.stats?.let {
                        createCategoryTrendItems(it, widget, !forInsights)
                    }
                }

                DashBoardWidgets.WIDGET_SUGGESTED_BUDGETS -> {
                    val proposedBudgets = dashboard.proposedBudgets
                    if (!proposedBudgets.isNullOrEmpty()) {
                        // These branches return from the lambda explicitly; null drops the widget,
                        // as it does in the other branches.
                        return@mapNotNull createBudgetSuggestionItems(proposedBudgets, widget)
                    } else {
                        return@mapNotNull null
                    }
                }

                DashBoardWidgets.WIDGET_TORRIMEX -> {
                    dashboard.torriMexDataDto?.let { dto ->
                        val scanCount = dto.data?.scanCount ?: 0
                        val daysSinceLastCompromise = dto.data?.daysSinceLastCompromise
                        listOf(TorriMexInsightsWidgetItem(widget, scanCount, daysSinceLastCompromise))
                    }
                }

                else -> null
            }
        }

        // Appends the widget lists in widget order after the header block.
        widgetItems.forEach { items.addAll(it) }
        warningText?.let {
            // Inserted at index 1, just after the header spacer on the dashboard screen; on the
            // insights screen it follows the first widget item.
            items.add(1, UnavailableBalancesItem(it))
        }

        // Only add dashboard management item if you have accounts
        if (hasAccounts) {
            // Counts the eligible widgets that are not active and passes that count to the
            // management item; a count of zero adds no item.
            val numCards = dashboard.widgetList.getInactiveAndEligibleWidgets().size
            if (numCards > 0) {
                items.add(DashboardManagementItem(numCards))
            }
        }
        // Runs last, so repayment items from any widget position are ordered by due time starting
        // from where the first one sits.
        sortRepaymentItemsFirst(items, creditCardDueMillis, carLoanDueMillis, homeLoanDueMillis)
        return items
    }
}
