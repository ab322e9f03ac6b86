/*
 * A view model action that pairs a by string with a UUID named sId.
 */
package app.chat6

import java.util.UUID

data class StopMiawUnreadCount(
  val by: String,
  val sId: UUID
) : ChatAction {

  companion object {}

  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
