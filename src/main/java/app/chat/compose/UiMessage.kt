/*
 * Carries one chat event together with its grouping and display flags.
 */
package app.chat.compose

import au.com.valrevan.miawrepository.aichat.MiawRepository.ChatEvent

data class UiMessage(
  val message: ChatEvent,
  val isFirstOfMessageGroup: Boolean,
  val showAvatar: Boolean,
  val showAgentName: Boolean,
  val showTimestamp: Boolean
)
