/*
 * Marks notifications as read after a swipe. createIntent builds an explicit broadcast carrying a
 * MARK_AS_READ flag and a list of notification ids. When both extras are present, onReceive
 * injects its fields from the application's Dagger graph and records a DismissedEvent in
 * analytics. The ids themselves are never read here.
 */
package au.com.valrevan.notification.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import analytics2.Analytics
import app.di.appComponent
import app.notification.DismissedEvent
import app.notification.service.NotificationService
import au.com.valrevan.MBankingApplication
import javax.inject.Inject

/**
 * Receives the mark-as-read broadcast built by [IntentFactory.createIntent] and tracks it in analytics.
 */
class SwipeInformationNotificationBroadcastListener : BroadcastReceiver() {
    @Inject lateinit var notificationManager: NotificationService
    @Inject lateinit var mAnalytics: Analytics

    override fun onReceive(context: Context, intent: Intent) {
        // Only the presence of each key is checked, so a false flag or an empty id list still
        // counts. An intent lacking either key is ignored, and the lateinit fields are never
        // touched.
        if (intent.extras?.containsKey(
                "MARK_AS_READ"
            ) == true && intent.extras?.containsKey("EXTRAS_NOTIFICATION_IDS") == true) {
            val graph = (context.applicationContext as MBankingApplication)
                .appComponent()

            //pass this instance to dagger, and make graph update the declared fields
            graph.inject(this)
            mAnalytics.trackEvent(DismissedEvent())
        }
    }

    companion object IntentFactory {
        fun createIntent(context: Context, notificationIdsList: ArrayList<String>): Intent =
            Intent(context, SwipeInformationNotificationBroadcastListener::class.java)
                .also {
                    val bundle = Bundle().also { extras ->
                        extras.putBoolean("MARK_AS_READ", true)
                        extras.putStringArrayList("EXTRAS_NOTIFICATION_IDS", notificationIdsList)
                    }
                    it.putExtras(bundle)
                }

    }
}
