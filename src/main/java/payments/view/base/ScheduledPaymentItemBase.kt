/*
 * Base for scheduled-payment items, whose subclasses show either one display item or an empty
 * state.
 */
package payments.view.base

import au.com.valrevan.dashboard.view.item.ScheduledPaymentDisplayItem
import dashboard.listener.NoOpDashboardItemClickListener

abstract class ScheduledPaymentItemBase : NoOpDashboardItemClickListener() {

    abstract fun showScheduledPayment(scheduledRepayment: ScheduledPaymentDisplayItem)

    abstract fun showEmpty()

}
