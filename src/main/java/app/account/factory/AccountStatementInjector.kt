/*
 * Contract for injecting dependencies into an AccountStatementActivity.
 */
package app.account.factory

import au.com.valrevan.accountv2.view.activity.AccountStatementActivity

interface AccountStatementInjector {
    fun injectAccountStatement(accountStatementActivity: AccountStatementActivity)
}
