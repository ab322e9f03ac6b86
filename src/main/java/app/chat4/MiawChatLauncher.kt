/*
 * Opens the chat screen by asking the intent navigator for an intent and starting it from the held
 * activity. Contextual chat forwards the dorveno properties and the business-hour flag, while
 * startConversation forwards up to three optional conversation ids instead.
 */
package app.chat4

import android.app.Activity
import activity.ActivityLauncher
import app.intents2.IntentNavigator
import au.com.valrevan.chat.model.DorveNoProperties
import logging.Logger2

class MiawChatLauncher(
    private val appNav: IntentNavigator,
    private val activityLauncher: ActivityLauncher,
    private val activity: Activity,
) : ChatLauncher {
    override fun startContextualChat(
        dorveNoProperties: DorveNoProperties,
        skipBusinessHourCheck: Boolean,
        by: ChatLauncher.ChatEntryPoint
    ) {
        // The entry point is only written to this log line and is not passed on to the intent.
        Logger2.log("MiawChatLauncher::startContextChat() by = $by, dorveNoProperties = $dorveNoProperties, skipBusinessHourCheck = $skipBusinessHourCheck")
        // The first two arguments are null; only the dorveno properties and the business-hour flag
        // come from the caller.
        val intent = appNav.openMiawChat(
            null,
            null,
            dorveNoProperties = dorveNoProperties,
            skipBusinessHourCheck = skipBusinessHourCheck,
        )
        activity.startActivity(intent)
    }

    /**
     * Each id defaults to null, so a caller can name just one source, such as a push, the
     * dashboard or the help menu.
     */
    fun startConversation(
        pushConversationId: String? = null,
        dashboardConversationId: String? = null,
        helpMenuConversationId: String? = null,
    ) {
        val intent = appNav.openMiawChat(
            pushConversationId = pushConversationId,
            dashboardConversationId = dashboardConversationId,
            helpMenuConversationId = helpMenuConversationId,
        )

        activity.startActivity(intent)
    }

    companion object
}
