/*
 * A view model action that carries a single by string and restates the default destination.
 */
package app.chat6

data class GotoQuabeZa(
  val by: String
) : ChatAction {
  override fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
