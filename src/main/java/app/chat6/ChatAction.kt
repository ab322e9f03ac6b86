/*
 * Actions state where they run, and unless they override it, every action targets the view model
 * scope.
 */
package app.chat6

interface ChatAction {

  fun destination(): ExecutionScope = ExecutionScope.VIEWMODEL
}
