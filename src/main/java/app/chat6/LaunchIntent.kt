/*
 * Sealed set of launch sources: the chat icon, a placeholder, a contextual Miaw chat, a push
 * notification with an optional session id, a handover check, and a missing launcher. Every
 * variant except PlaceholderLaunch carries a by string.
 */
package app.chat6

import au.com.valrevan.miawrepository.aichat.MiawRepository
import java.util.UUID

sealed interface LaunchIntent {
    data class ChatIcon(
        val by: String,
        val sId: UUID? = null,
        val forceNavChat: Boolean = false,
        val isFromHelpMenu: Boolean = false,
    ) : LaunchIntent {
        /**
         * Computed once at construction. For example, sId null with forceNavChat false gives
         * false, and any non-null sId gives true.
         */
        val navChat = forceNavChat or (sId != null)
    }

    /**
     * A plain class rather than a data class, so two instances compare equal only when they are
     * the same object.
     */
    class PlaceholderLaunch(val isEnabled: Boolean) : LaunchIntent

    data class ContextualChat(
        val by: String,
        val context: MiawRepository.MiawContext,
    ) : LaunchIntent

    data class PushNotification(
        val by: String,
        val sId: UUID?,
    ) : LaunchIntent

    data class HandoverCheck(
        val by: String,
    ) : LaunchIntent

    data class BugNoLauncher(
        val by: String,
    ) : LaunchIntent {
        companion object
    }
}
