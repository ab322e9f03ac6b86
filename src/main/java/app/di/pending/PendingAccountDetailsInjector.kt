/*
 * Declares one injection entry point that supplies dependencies to PendingAccountDetailsActivity.
 */
package app.di.pending

import au.com.valrevan.banking.pending.view.activity.PendingAccountDetailsActivity

interface PendingAccountDetailsInjector {
    fun inject(pendingAccountDetailsActivity: PendingAccountDetailsActivity)
}
