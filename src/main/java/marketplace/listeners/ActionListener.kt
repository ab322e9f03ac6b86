/*
 * Declares a single callback with no arguments for reporting an action.
 */
package marketplace.listeners

interface ActionListener {
    fun onAction()
}
