/*
 * A handover action with a retry flag that runs in the view model.
 */
package app.chat6

data class HandoverExecution(
  val isRetry: Boolean = false
) : HandoverAction {

  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
