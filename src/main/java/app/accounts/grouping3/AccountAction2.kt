/*
 * Closed set of screen actions for an account list: most update actions carry the whole item list
 * together with the positions that changed, while the dialog actions carry the data needed to open
 * a dialog.
 */
package app.accounts.grouping3

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account

sealed class AccountAction2 {
    data class UpdateAllItemsOnScreen(val items: ArrayList<BaseItem<*, *>>) : AccountAction2()
    data class UpdateHiddenAccountsAndCards(
        val hiddenAccountResourceIds: Set<String>,
        val hiddenCardResourceIds: Set<String>
    ) : AccountAction2()
    data class UpdateItemMoved(
        val items: ArrayList<BaseItem<*, *>>,
        val fromPosition: Int,
        val toPosition: Int,
    ) : AccountAction2()

    /**
     * Unlike UpdateItemMoved, this also carries amountItems, a count of items alongside the from
     * and to positions.
     */
    data class UpdateGroupMove(
        val items: ArrayList<BaseItem<*, *>>,
        val amountItems: Int,
        val fromPosition: Int,
        val toPosition: Int,
    ) : AccountAction2()

    data class UpdateItemAdded(
        val items: ArrayList<BaseItem<*, *>>,
        val position: Int,
    ) : AccountAction2()

    data class UpdateItemRemoved(
        val items: ArrayList<BaseItem<*, *>>,
        val position: Int
    ) : AccountAction2()

    data class UpdateItemChanged(
        val items: ArrayList<BaseItem<*, *>>,
        val position: Int
    ) : AccountAction2()

    data class ShowEditAccountGroupNameDialog(
        val title: String,
        val position: Int,
        val blacklistedItems: HashSet<String>
    ) : AccountAction2()

    data class ShowEditAccountNickNameDialog(val account: Account) : AccountAction2()

    /**
     * Dismiss and Reset are singletons with no payload, so every use refers to the same instance.
     */
    object Dismiss: AccountAction2()
    object Reset: AccountAction2()
}
