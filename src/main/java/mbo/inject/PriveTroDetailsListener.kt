/*
 * Declares one method that receives a PriveTroDetailsActivity to inject.
 */
package mbo.inject

import au.com.valrevan.mbo.accounts.view.activity.PriveTroDetailsActivity

interface PriveTroDetailsListener {
  fun inject(priveTroDetailsActivity: PriveTroDetailsActivity)
}
