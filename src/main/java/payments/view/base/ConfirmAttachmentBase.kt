/*
 * Base for attachment-confirmation listeners. It inherits dashboard click handling from
 * NoOpDashboardItemClickListener and adds an abstract attachment visibility toggle.
 */
package payments.view.base

import au.com.valrevan.banking.payments.view.holder.ConfirmAttachmentViewHolder
import dashboard.listener.NoOpDashboardItemClickListener

abstract class ConfirmAttachmentBase : NoOpDashboardItemClickListener(),
    ConfirmAttachmentViewHolder.ConfirmAttachmentClickListener {

    abstract fun setAttachmentVisible(isVisible: Boolean)

}
