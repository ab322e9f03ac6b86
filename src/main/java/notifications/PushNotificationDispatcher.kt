package notifications

import Xx.a_2
import app.notification.listeners.ChatStateProvider
import au.com.valrevan.repository.notification.model.PushNotification
/**
 * Central coordinator for push notification display and routing
 */
class PushNotificationDispatcher(
    private val purchaseNotificationLauncher: PurchaseNotifier,
    private val independantNotificationLauncher: IndependentNotifier,
    private val chatStateProvider: ChatStateProvider
) {

    companion object

    /**
     * Each push goes to exactly one notifier. Chat pushes are dropped while the chat is open,
     * pushes that pass hasAccountNumber go to the purchase notifier, and all others go to the
     * independent one.
     */
    fun dispatch(pushNotification: PushNotification) {
        // Suppress chat notifications if the chat is already open
        if (!pushNotification.conversationId.isNullOrEmpty() && chatStateProvider.isChatOpen()) {
            a_2.a.v("NotificationLauncher").a("Push notification suppressed (chat already open) - convId=${pushNotification.conversationId}, isChatOpen=true, title=${pushNotification.title}")
            return
        }

        // Log chat push notification displayed, with the body shortened to 50 characters
        if (!pushNotification.conversationId.isNullOrEmpty()) {
            a_2.a.v("NotificationLauncher").a("Push notification displayed to user - convId=${pushNotification.conversationId}, title=${pushNotification.title}, body=${pushNotification.message?.let { it.take(50) }}")
        }

        // A null account number always makes hasAccountNumber false, so such a push goes to the
        // independent notifier.
        if (purchaseNotificationLauncher.hasAccountNumber(pushNotification)) {
            // Notifications with an account number go to the purchase launcher.
            purchaseNotificationLauncher.showNotification(pushNotification)
        } else {
            independantNotificationLauncher.showNotification(pushNotification)
        }
    }
}
