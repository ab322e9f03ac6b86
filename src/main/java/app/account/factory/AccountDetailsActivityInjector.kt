/*
 * Contract for injecting dependencies into an AccountDetailsActivity.
 */
package app.account.factory

import au.com.valrevan.accountv2.view.activity.AccountDetailsActivity

interface AccountDetailsActivityInjector {
    fun injectAccountDetails(accountDetailsActivity: AccountDetailsActivity)
}
