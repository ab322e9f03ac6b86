/*
 * Models selection commands: clear all, or turn select-all on or off.
 */
package app.search.items

sealed class SelectionAction {

    object ClearSelection : SelectionAction()

    class SetSelectAll(val isSelectAll: Boolean) : SelectionAction()
}
