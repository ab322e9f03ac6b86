package au.com.valrevan.analytics.firebase

import analytics2.Analytics
import app.analytics6.PushTokenRefreshedEvent
import app.core.FeatureFlags
import app.di.AppComponentFactory
import app.notification.ReceivedBackgroundEvent
import app.notification.ReceivedForegroundEvent
import app.notification.service.NotificationService
import app.resources5.ForegroundActivityTracker
import app.util3.DateUtils
import au.com.valrevan.MBankingApplication
import au.com.valrevan.repository.notification.model.PushNotification
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.Logger
import notifications.PushNotificationDispatcher
import strings.StringUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.UUID
import javax.inject.Inject

/**
 * FirebaseMessagingService subclass that handles push notification messages from Firebase.
 */
class ValrevanFirebaseMessagingService : FirebaseMessagingService() {

    companion object {

        private const val TAG = "ValrevanFirebaseTag"

        /**
         * Re-formats a timestamp to the yyyy-MM-dd'T'HH:mm:ss.SSS'Z' format, falling back to the
         * current time when it can't be parsed.
         *
         * @param time The timestamp, in the yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ format.
         *
         * @return The re-formatted timestamp.
         */
        fun formatTimestamp(time: String) : String {
            // Target timestamp format: yyyy-MM-dd'T'HH:mm:ss.SSS'Z'
            val targetFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH)
            // The pattern writes a literal 'Z' rather than the real offset, so the output must be
            // in UTC for that suffix to hold. For example, 10:00:00.000+10:00 comes out as
            // 00:00:00.000Z.
            targetFormat.timeZone = DateUtils.utcTimeZone

            // Parse the timestamp before re-formatting it.
            var timestamp: Date

            // Any parse failure, including a null result, falls back to the current time so that a
            // malformed eventTime never drops the notification.
            try {
                timestamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH).parse(time)
            }
            catch (exception: Exception) {
                Logger.tag(TAG).error(exception)

                // The fallback is the device's current instant, so the notification shows its
                // receipt time instead.
                timestamp = Calendar.getInstance().time
            }

            return targetFormat.format(timestamp)
        }
    }

    @Inject
    lateinit var dataStore: NotificationService

    @Inject
    lateinit var messageRepository: FeatureFlags

    @Inject
    lateinit var activityLifecycleHandler: ForegroundActivityTracker

    @Inject
    lateinit var notificationLauncher: PushNotificationDispatcher

    @Inject
    lateinit var analytics: Analytics

    /**
     * Tracks the app's state based on whether any of its activities currently are visible to the
     * user.
     */
    private fun trackAppState() {
        // Only one of the two events is recorded per notification, chosen by whether an activity
        // is currently started.
        if (activityLifecycleHandler.isStarted) {
            analytics.trackEvent(ReceivedForegroundEvent())
        }
        else {
            analytics.trackEvent(ReceivedBackgroundEvent())
        }
    }

    /**
     * Creates a push notification data object based on the notification data received from
     * Firebase.
     *
     * @param data The notification data received from Firebase.
     *
     * @return The push notification, or null if the data has no body.
     */
    private fun buildPushNotification(data: Map<String, String>) : PushNotification? {
        val macId = data["mac_id"]
        val application = data["business_channel"]
        val title = data["title"]
        val body = data["body"]

        // A generated id and the current time are used when these aren't provided.
        val transactionType = data["transactionType"]
        // Without notificationId, each delivery gets a fresh random id, so duplicate deliveries of
        // the same payload get different ids.
        val id = data["notificationId"] ?: randomUuid()
        val accountType = data["accountType"]
        // currentTimestamp uses the same pattern that formatTimestamp parses, so this default
        // survives the round trip.
        val timestamp = data["eventTime"] ?: currentTimestamp()

        // A notification without a body is never built or dispatched, even when every other field
        // is present.
        if (body == null)
            return null

        return PushNotification(
            notificationId = id,
            mac = macId,
            businessChannel = application,
            category = data["category"],
            title = title,
            message = body,
            created = formatTimestamp(timestamp),
            resourceId = data["resource_id"],
            bsb = data["bsb"],
            sapAccountNumber = data["sap_account_number"],
            accountNumber = data["accountNumber"],
            conversationId = data["conversationId"],
            hrefId = data["href_id"],
            accountType = accountType,
            consentType = data["consent_type"],
            consentId = data["consent_id"],
            notificationType = transactionType,
            url = data["url"],
            vrrRepriceId = data["repriceid"],
            alertId = data["alert_id"],
            bellNotificationId = data["bell_id"],
            isRead = false
        )
    }

    /**
     * Generates a new UUID.
     *
     * @return A new UUID.
     */
    private fun randomUuid() : String {
        return UUID.randomUUID().toString()
    }

    /**
     * Returns the current timestamp in the ISO format.
     *
     * @return The current timestamp in the ISO format.
     */
    private fun currentTimestamp() : String {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.ENGLISH).format(System.currentTimeMillis())
    }

    /**
     * Processes the data payload of an FCM remote message delivered to the app.
     *
     * @param data The notification data delivered.
     */
    private fun processNotificationData(data: Map<String, String>) {
        // Attempt to process the data received and build a valid notification object.
        val notification = buildPushNotification(data)

        // An empty string is interpolated on success, so the message reads "Notification
        // processed" or "Notification not processed".
        Logger.tag(TAG).log("Notification ${if (notification != null) "" else "not"} processed")

        // Was the notification processed successfully?
        if (notification != null) {
            // Record analytics data based on the app's current visibility status.
            trackAppState()

            // Hand the notification over to the launcher.
            notificationLauncher.dispatch(notification)
        }
    }

    /**
     * Called when a notification message is received.
     *
     * @param message Object representing the message received from FCM.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val messageId = message.messageId
        val messageType = message.messageType

        val data = message.data

        Logger.tag(TAG).log("notification received with $messageId with type $messageType")

        // An empty data payload skips processing entirely, so nothing is dispatched or tracked for
        // it.
        if (data.isNotEmpty()) {
            // Log message receipt for conversation notifications.
            val convId = data["conversationId"]
            val category = data["category"]
            val title = data["title"]
            val body = data["body"]

            // Both conditions must hold; a conversationId under any other category is processed
            // but not logged here.
            val isMessagingNotification = (convId != null && category == "messaging")

            if (isMessagingNotification) {
                // The body is truncated to 50 characters, so only its start reaches the log.
                Logger.tag(TAG).log("Push notification received from FCM - convId=$convId, title=$title, body=${body?.let { StringUtils.truncate(it, 50) }}, category=$category")
            }

            // Process the notification data payload.
            processNotificationData(data)
        }

        // The superclass is called whether or not the data payload was processed.
        super.onMessageReceived(message)
    }

    /**
     * Injects the service's dependencies before calling through to super.
     */
    override fun onCreate() {
        // Every @Inject field is lateinit, so skipping this would throw
        // UninitializedPropertyAccessException on first use in any callback.
        AppComponentFactory.create(application as MBankingApplication).inject(this)

        super.onCreate()
    }

    /**
     * Called when the token is refreshed. The token itself isn't stored.
     *
     * @param token The token that has been refreshed.
     */
    override fun onNewToken(token: String) {
        // The token is neither stored nor sent anywhere; only the refresh event is recorded.
        Logger.debug("Push notification token refreshed but we don't do anything with it at the moment.")

        // Record token refresh analytics data.
        analytics.trackThrowable(PushTokenRefreshedEvent())
    }
}
