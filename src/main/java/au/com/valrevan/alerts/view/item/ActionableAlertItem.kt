/*
 * Wraps an Alert with its display strings and action labels in a serializable ItemData, which is
 * handed to BaseItem as the item's payload. The adapter calls onCreateViewHolder to build an
 * ActionableAlertViewHolder, then onBindViewHolder, which gives the holder the whole item plus the
 * listener. The companion constants are the available action labels, and the constructor defaults
 * the positive and negative buttons to Approve and Deny.
 */
package au.com.valrevan.alerts.view.item

import android.view.LayoutInflater
import android.view.ViewGroup
import au.com.valrevan.alerts.view.holder.ActionableAlertViewHolder
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.telrario.listener.ItemAdapterListener
import au.com.valrevan.repository.notification.model.Alert
import java.io.Serializable

class ActionableAlertItem(alert: Alert, createdTime: String, subtitle: String?, positiveActionName: String = ACTION_APPROVE, negativeActionName: String? = ACTION_DENY, shouldShowSingleIcon: Boolean = false) :
        BaseItem<ActionableAlertItem.ItemData, ActionableAlertViewHolder>(ItemData(alert, createdTime, subtitle, positiveActionName, negativeActionName, shouldShowSingleIcon)) {
    /**
     * Being a data class, equality and hashCode cover all six fields; a null negativeActionName is
     * allowed and is kept as null.
     */
    data class ItemData(val alert: Alert, val createdTime: String, val subtitle: String?, val positiveActionName: String, val negativeActionName: String?, val shouldShowSingleIcon: Boolean) : Serializable

    companion object {
        const val ACTION_APPROVE = "Approve"
        const val ACTION_DENY = "Deny"
        const val ACTION_VIEW_DETAILS = "View details"
        const val ACTION_REVIEW = "Review"
        const val ACTION_DOWNLOAD_AUTH_APP = "Download Authenticator"
        const val ACTION_PROVIDE_DETAIL = "Provide details"
        const val ACTION_ACTIVATE_CARD = "Activate card"
        const val ACTION_MANAGE_CARD = "Manage card"
        const val ACTION_UPDATE_ADDRESS = "Update address"
        const val ACTION_GO_TO_SECURITY = "Go to security"
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): ActionableAlertViewHolder {
        return ActionableAlertViewHolder(layoutInflater, parent)
    }

    override fun onBindViewHolder(holder: ActionableAlertViewHolder, itemAdapterListener: ItemAdapterListener) {
        holder.setContent(this, itemAdapterListener)
    }

    /**
     * The id comes from the data-class hash of all ItemData fields, including Alert's own
     * hashCode, so changing any field (for example only createdTime) yields a different id.
     */
    override fun getId(): Long = item.hashCode().toLong()
}
