/*
 * A no-op dashboard click-listener base whose subclasses must implement three bind hooks.
 */
package app.payee

import dashboard.listener.NoOpDashboardItemClickListener

abstract class PayeeItemBase : NoOpDashboardItemClickListener() {
    abstract fun bindPrimary()
    abstract fun bindSecondary()
    abstract fun bindTertiary()
}
