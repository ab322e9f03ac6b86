/*
 * Works out which dashboard widgets to hide for the current user by combining their account list
 * with product rules read from remote config. getIneligibleItems zips the two sources: a failed
 * account result becomes an empty AccountList and a failed rules load becomes an empty rule list,
 * so the zip still emits. With at least one account, the result holds a widget for every rule
 * whose products match no account, plus the net wealth widget when the user has at most one
 * account. Both the rules load and the combined Single subscribe on the main scheduler.
 */
package au.com.valrevan.dashboard.model

import accounts.AccountRepository
import analytics2.Analytics
import app.core.FeatureFlags
import app.core.KeyValueStore2
import app.core.SchedulerProvider
import au.com.valrevan.openaccount.model.ItemToRule
import au.com.valrevan.openaccount.model.ItemToRuleList
import au.com.valrevan.repository.accounts.model.AccountList
import com.valrevan.service.api.preference.model.dashboard.Widget
import io.reactivex.Single
import io.reactivex.functions.BiFunction

class DashboardEligibilityModelImpl(
    val mAccountsRepository: AccountRepository,
    val remoteConfig: KeyValueStore2,
    val featureFlagManager: FeatureFlags,
    val mRequestScheduler: SchedulerProvider,
    val mAnalytics: Analytics
) : DashboardEligibilityModel {

    /**
     * With 1 account this returns the net wealth widget; with 2 or more it returns an empty list.
     * getIneligibleItems only calls it for a non-empty account list.
     */
    private fun canShowNetWealth(accountList: AccountList): List<Widget> {
        val accountsCount = accountList.size()
        if (accountsCount <= 1) {
            return listOf(DashboardItemData(DashBoardWidgets.WIDGET_NET_WEALTH.widgetName))
        }
        return emptyList()
    }

    private fun loadRules(): Single<List<ItemToRule>> {
        // The defer runs the config read on each subscription and turns a thrown exception into an
        // error signal. Only exceptions thrown by the read reach trackThrowable; a missing entry
        // yields an error without tracking.
        return Single.defer {
            try {
                val itemsToRules = remoteConfig.get(ItemToRuleList::class.java, "widget_products_map")
                if (itemsToRules != null) {
                    Single.just(itemsToRules.itemToRuleList)
                } else {
                    Single.error(IllegalArgumentException("Not found in config"))
                }

            } catch (ex: Exception) {
                mAnalytics.trackThrowable(ex)
                Single.error(ex)
            }
        }.subscribeOn(mRequestScheduler.mainScheduler)
    }

    /**
     * Null rules give an empty list. For example, a rule named "budget" with products ["SAVINGS"]
     * and accounts whose types are only "CREDIT" produces DashboardItemData("budget").
     */
    fun findIneligibleItems(
        accountList: AccountList,
        rules: List<ItemToRule>?
    ): List<Widget> {
        return rules?.filter {
            !accountList.containsProduct(it.eligibleProductList)
        }?.map { rule -> DashboardItemData(rule.name) }?.toList() ?: emptyList()
    }

    override fun getIneligibleItems(): Single<List<Widget>> {
        // A failed result becomes an empty AccountList, which makes the zip return no ineligible
        // items instead of failing.
        val accountListSingle = mAccountsRepository.getAccountListWrapper().map {
            it.getOrNull() ?: AccountList()
        }
        // A rule load failure means no widget is hidden by rules; the net wealth check still
        // applies.
        val ineligibleItemsSingle = loadRules().onErrorReturn {
            emptyList()
        }

        return Single.zip(
            accountListSingle,
            ineligibleItemsSingle,
            BiFunction { accountList, rules ->
                mutableListOf<Widget>().also {
                    // When the user has no accounts, nothing is reported as ineligible.
                    if (accountList.all.isNotEmpty()) {
                        it.addAll(findIneligibleItems(accountList, rules))
                        it.addAll(canShowNetWealth(accountList))
                    }
                }.toList()
            }).subscribeOn(mRequestScheduler.mainScheduler)
    }
}

// True when the product type of any account contains one of the eligible products.
fun AccountList.containsProduct(eligibleProductList: List<String>): Boolean {
    // Matching is by substring: a type "SAVINGS_PLUS" matches the product "SAVINGS". A null
    // product type never matches, and an empty product list always gives false, so its rule marks
    // the widget ineligible.
    return this.all.map {
        it.product.productType
    }.map { productType ->
        val result = eligibleProductList.firstOrNull { product ->
            productType?.contains(product) == true
        }
        result != null
    }.firstOrNull { result ->
        result
    } != null
}
