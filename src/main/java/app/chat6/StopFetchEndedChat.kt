/*
 * A view model action with a by string, and its empty companion lets extension functions be
 * declared on it.
 */
package app.chat6

data class StopFetchEndedChat(val by: String) : ChatAction {

  companion object {}

  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
