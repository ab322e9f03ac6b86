/*
 * Declares one method that receives an MboTransactionListActivity to inject.
 */
package mbo.inject

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionListActivity

interface MboTransactionListListener {
  fun inject(mboTransactionListActivity: MboTransactionListActivity)
}
