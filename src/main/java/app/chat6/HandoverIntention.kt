/*
 * A handover action that holds a TopicMessage and a retry flag and runs in the view model.
 */
package app.chat6

import app.chat6.ChatMessage.TopicMessage

data class HandoverIntention(
  val qHandover: TopicMessage,
  val isRetry: Boolean = false
) : HandoverAction {

  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
