/*
 * Callbacks reporting an Int position when it is selected or removed.
 */
package app.alerts

interface PositionListener {

    fun onPositionSelected(position: Int)

    fun onPositionRemoved(position: Int)
}
