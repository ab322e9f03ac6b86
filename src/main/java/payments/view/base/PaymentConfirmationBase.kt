/*
 * Base for payment-confirmation listeners. Dashboard and attachment click handling come from its
 * supertypes, and subclasses must set the amount and description text and bind or clear the
 * attachment view.
 */
package payments.view.base

import android.view.View
import au.com.valrevan.banking.payments.view.holder.ConfirmAttachmentViewHolder
import dashboard.listener.NoOpDashboardItemClickListener

abstract class PaymentConfirmationBase : NoOpDashboardItemClickListener(),
    ConfirmAttachmentViewHolder.ConfirmAttachmentClickListener {

    abstract fun setAmount(amount: String)
    abstract fun setDescription(description: String)
    /**
     * Pairs with clearAttachment, which subclasses use to undo what this binds.
     */
    abstract fun bindAttachmentView(view: View)
    abstract fun clearAttachment()

}
