/*
 * Declares one method that receives an MboTransactionDetailsActivity to inject.
 */
package mbo.inject

import au.com.valrevan.mbo.accounts.view.activity.MboTransactionDetailsActivity

interface MboTransactionDetailsListener {
  fun inject(mboTransactionListActivity: MboTransactionDetailsActivity)
}
