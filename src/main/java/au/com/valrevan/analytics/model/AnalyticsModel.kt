/*
 * Reports dashboard analytics events at most once per group of tiles, remembering which groups
 * were already sent in a FlagState kept in a cache. pushAccountAnalytics loads the stored state,
 * or a new FlagState when none is cached, and pairs it with the item list. updateAnalyticsStatus
 * then sends events for each group whose flag is still false and sets that flag. The updated state
 * is passed on with a consumer for the same cache key, on a scheduler named after the method. Each
 * private event class sets its parameters in its init block.
 */
package au.com.valrevan.analytics.model

import accountutil.AccountUtils
import analytics2.Analytics
import analytics2.AnalyticsEvent
import app.analytics4.FlagState
import app.cache2.Cache
import app.cache2.ObservableCache
import app.core.SchedulerProvider
import app.option.Option
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.dashboard.view.item.AnnouncementItem
import au.com.valrevan.dashboard.view.item.NetPositionItem
import au.com.valrevan.repository.accounts.model.NetPosition
import au.com.valrevan.ui.Accounts.adapter.summary.AccountItem
import au.com.valrevan.ui.Accounts.adapter.summary.HeaderAccountItem
import fu.v_2
import fu.x
import fu.Z
import java.math.BigDecimal

/**
 * A model class to send appropriate messages to the Analytics class.
 */
class AnalyticsModel(private val mAnalytics: Analytics, private val mRequestScheduler: SchedulerProvider, cache: Cache) {

    /**
     * Wraps the injected cache; the flag state is read from it and a consumer for the same
     * ANALYTICS_STATUS key is obtained from it.
     */
    private val mObservableCache: ObservableCache = ObservableCache(cache)

    /**
     * @param itemList The general list of account items.
     *
     * @return A Single emitting the updated analytics status.
     */
    fun pushAccountAnalytics(itemList: List<BaseItem<*, *>>) : v_2<FlagState> {
        // An empty Option gives orNull() null, which falls back to a new FlagState(), so the first
        // call tracks every group.
        return v_2.zip(mObservableCache.loadOptional(FlagState::class.java, ANALYTICS_STATUS), v_2.just(itemList), { status: Option<*>, accounts: List<BaseItem<*, *>> -> updateAnalyticsStatus(status.orNull() as FlagState? ?: FlagState(), accounts) })
                .x(mObservableCache.consumerFor(ANALYTICS_STATUS))
                .Z(mRequestScheduler.getOrCreateScheduler("pushAccountAnalytics"))
    }

    /**
     * @param currentAnalyticsStatus The current analytics flag status.
     * @param itemList The general list of account items.
     *
     * @return The updated analytics flag status.
     */
    private fun updateAnalyticsStatus(currentAnalyticsStatus: FlagState, itemList: List<BaseItem<*, *>>) : FlagState {
        // This is the same object that was passed in, not a copy, so setting a flag below changes
        // the caller's state object too.
        var analyticsStatus = currentAnalyticsStatus

        // Track the announcement tile.
        if (!analyticsStatus.firstFlag) {
            // The break means only the first AnnouncementItem is tracked, even when the list has
            // several.
            for (item in itemList) {
                if (item is AnnouncementItem) {
                    mAnalytics.trackEvent(AnnouncementTile(item.item.title ?: ""))

                    break
                }
            }

            // Set even when the list had no AnnouncementItem, so a later list that does have one
            // is not tracked.
            analyticsStatus.firstFlag = true
        }

        // Track the account information.
        if (!analyticsStatus.secondFlag) {
            // Each AccountItem sends its own event. A null product type throws at the !! before
            // secondFlag is set, so the flag stays false.
            for (item in itemList) {
                if (item is AccountItem) {
                    val account = item.account

                    // A null available amount is reported as zero rather than being left out.
                    mAnalytics.trackEvent(
                            AccountTile(
                                    account.product.productType!!,
                                    account.card != null,
                                    AccountUtils.getAvailableAmount(account) ?: BigDecimal.ZERO,
                                    account.rewardsName
                            )
                    )
                }
            }

            // Set even when no AccountItem was found, as with the announcement flag.
            analyticsStatus.secondFlag = true
        }

        // Track the net position information.
        if (!analyticsStatus.thirdFlag) {
            for (item in itemList) {
                if (item is NetPositionItem) {
                    val netPosition: NetPosition = item.netPosition

                    // Any missing total is sent as zero, so all three parameters are always
                    // present.
                    mAnalytics.trackEvent(NetPositionTile(netPosition.totalAssets ?: BigDecimal.ZERO, netPosition.totalLiabilities ?: BigDecimal.ZERO, netPosition.netPosition ?: BigDecimal.ZERO))
                }
            }

            analyticsStatus.thirdFlag = true
        }

        // Track the account summary information.
        if (!analyticsStatus.fourthFlag) {
            // Counts items of each type; an item that is neither type is not counted.
            var accountItemCount = 0
            var headerAccountItemCount = 0

            for (item in itemList) {
                if (item is AccountItem)
                    accountItemCount++
                else if (item is HeaderAccountItem)
                    headerAccountItemCount++
            }

            // Unlike the other groups, fourthFlag is only set when at least one account was
            // counted, so a list without accounts lets a later call try again. For example, 3
            // AccountItems and 1 HeaderAccountItem send AccountSummary(3, 1) and set the flag.
            if (accountItemCount > 0) {
                mAnalytics.trackEvent(AccountSummary(accountItemCount, headerAccountItemCount))

                analyticsStatus.fourthFlag = true
            }
        }

        return analyticsStatus
    }

    private inner class AnnouncementTile(title: String) : AnalyticsEvent(EVENT_DASHBOARD_ANNOUNCEMENT) {

        init {
            addParameter(PARAM_DASHBOARD_ANNOUNCEMENT_TITLE, title)
        }
    }

    private inner class AccountTile(productType: String, hasLinkedCard: Boolean, balance: BigDecimal, rewardProgram: String?) : AnalyticsEvent(EVENT_DASHBOARD_ACCOUNT_TILE_LOADED) {

        init {
            addParameter(PARAM_TYPE_ACCOUNT_PRODUCT_TYPE, productType)
            addParameter(PARAM_TYPE_ACCOUNT_HAS_LINKED_CARD, hasLinkedCard)
            addParameter(PARAM_TYPE_ACCOUNT_BALANCE, balance)

            // The reward program parameter is left out when it is null, rather than sent as an
            // empty value.
            rewardProgram?.let { addParameter(PARAM_TYPE_ACCOUNT_REWARD_PROGRAM, it) }
        }
    }

    private inner class NetPositionTile(assets: BigDecimal, liabilities: BigDecimal, net: BigDecimal) : AnalyticsEvent(EVENT_DASHBOARD_NET_POSITION) {

        init {
            addParameter(PARAM_NET_POSITION_TOTAL, net)
            addParameter(PARAM_NET_POSITION_LIABILITIES, liabilities)
            addParameter(PARAM_NET_POSITION_ASSETS, assets)
        }
    }

    private inner class AccountSummary(numOfAccounts: Int, numOfAccountGroups: Int) : AnalyticsEvent(DASHBOARD_ACCOUNTS_SUMMARY) {

        init {
            addParameter(PARAM_TYPE_NUMBER_OF_ACCOUNTS, numOfAccounts)
            addParameter(PARAM_TYPE_NUMBER_OF_GROUPS, numOfAccountGroups)
        }
    }

    companion object {

        private const val EVENT_DASHBOARD_ACCOUNT_TILE_LOADED = "Dashboard - Tile - Account row"
        private const val EVENT_DASHBOARD_ANNOUNCEMENT = "Dashboard - Tile - Announcement"
        private const val EVENT_DASHBOARD_NET_POSITION = "Dashboard - Tile - Net position"

        /**
         * Cache key under which the FlagState is stored; it is not an event name.
         */
        private const val ANALYTICS_STATUS = "analytics_status"
        private const val DASHBOARD_ACCOUNTS_SUMMARY = "Dashboard - Tile - Accounts summary"

        private const val PARAM_TYPE_ACCOUNT_PRODUCT_TYPE = "Product type"
        private const val PARAM_TYPE_ACCOUNT_HAS_LINKED_CARD = "Has linked card"
        private const val PARAM_TYPE_ACCOUNT_BALANCE = "Balance"
        private const val PARAM_TYPE_ACCOUNT_REWARD_PROGRAM = "Reward program"
        private const val PARAM_DASHBOARD_ANNOUNCEMENT_TITLE = "Title"
        private const val PARAM_NET_POSITION_TOTAL = "internalNetPosition"
        private const val PARAM_NET_POSITION_LIABILITIES = "internalLiabilities"
        private const val PARAM_NET_POSITION_ASSETS = "internalAssets"
        private const val PARAM_TYPE_NUMBER_OF_ACCOUNTS = "number of accounts"
        private const val PARAM_TYPE_NUMBER_OF_GROUPS = "number of account groups"
    }
}
