/*
 * Defines seven singleton screen states. Because the class is sealed, a when over ScreenState can
 * be exhaustive without an else branch.
 */
package app.calrovio.view

sealed class ScreenState {

    object Loading : ScreenState()

    object Success : ScreenState()

    object Error : ScreenState()

    object Empty : ScreenState()

    object Idle : ScreenState()

    object Editing : ScreenState()

    object Submitted : ScreenState()
}
