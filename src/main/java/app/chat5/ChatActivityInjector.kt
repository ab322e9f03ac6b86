/*
 * Declares a single method that takes a ChatActivity to inject into.
 */
package app.chat5

import au.com.valrevan.aichat.view.ChatActivity

interface ChatActivityInjector {

    fun injectChatActivity(chatActivity: ChatActivity)
}
