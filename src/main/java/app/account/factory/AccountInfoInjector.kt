/*
 * Contract for injecting dependencies into the account info activity and the term-deposit
 * change-details message activity.
 */
package app.account.factory

import au.com.valrevan.accountv2.view.activity.AccountInfoActivity
import au.com.valrevan.accountv2.view.activity.TermDepositChangeDetailsMessageActivity

interface AccountInfoInjector {
    fun injectAccountInfo(accountInfoActivity: AccountInfoActivity)
    fun injectTermDepositChangeDetails(activity: TermDepositChangeDetailsMessageActivity)
}
