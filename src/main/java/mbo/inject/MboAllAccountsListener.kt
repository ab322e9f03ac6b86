/*
 * Declares one method that receives an MboAllAccountsActivity to inject.
 */
package mbo.inject

import au.com.valrevan.mbo.accounts.view.activity.MboAllAccountsActivity

interface MboAllAccountsListener {
  fun inject(mboAllAccountsActivity: MboAllAccountsActivity)
}
