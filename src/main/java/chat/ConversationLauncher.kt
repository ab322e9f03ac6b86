package chat

import android.app.Activity
import app.intents2.IntentNavigator
import activity.ActivityLauncher
import au.com.valrevan.view.BaseActivity

/**
 * Opens the in-app chat from a screen, on the conversation the screen already knows of (the
 * unread one shown in its badge), or on a new one when there is none.
 */
class ConversationLauncher(
    private val navigator: IntentNavigator,
    private val activityLauncher: ActivityLauncher,
    private val activity: Activity,
) {
    fun open(conversationId: String? = null) {
        val intent = navigator.openMiawChat(dashboardConversationId = conversationId)
        // Screens of the app go through the launcher, which applies their registered transition.
        if (activity is BaseActivity) {
            activityLauncher.startActivity(activity, intent)
        } else {
            activity.startActivity(intent)
        }
    }
}
