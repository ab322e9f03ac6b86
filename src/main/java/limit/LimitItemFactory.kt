/*
 * Defines the two item lists for the limit screens: one for the account and entered limit, and one
 * confirming a limit that was set.
 */
package limit

import app.budget.presenter2.DecreaseLimitPresenter
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.repository.accounts.model.Account

interface LimitItemFactory {
    fun buildAccountLimitItems(
        account: Account,
        limit: Long?,
        minMaxLimit: DecreaseLimitPresenter.MinMaxLimit
    ): ArrayList<BaseItem<*, *>>

    fun buildNewLimitItems(newLimit: Long): ArrayList<BaseItem<*, *>>
}
