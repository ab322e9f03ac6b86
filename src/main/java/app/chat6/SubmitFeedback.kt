/*
 * A view model action that carries a UUID, a positive flag, a comment and a survey flag.
 */
package app.chat6

import java.util.UUID

data class SubmitFeedback(
  val sId: UUID,
  val isPositive: Boolean,
  val comment: String,
  val needMiawSurvey: Boolean
) : ChatAction {

  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
