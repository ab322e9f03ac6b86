/*
 * Member-injection contract for the cash-flow preference editing activity.
 */
package app.dashboard.di2

import au.com.valrevan.dashboard.view.activity.EditCashFlowPrefActivity

interface EditCashFlowPrefInjector {
    fun inject(activity: EditCashFlowPrefActivity)
}
