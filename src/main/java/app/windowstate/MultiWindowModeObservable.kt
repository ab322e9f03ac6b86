package app.windowstate

import androidx.core.util.Consumer

/**
 * Implementors of the interface give any Activity the ability to
 * add/remove [MultiWindowState] listeners.
 */
interface MultiWindowModeObservable {
    /**
     * Add a [MultiWindowState] listener.
     *
     * @param listener The listener to be passed a new window mode state
     */
    fun addMultiWindowModeChangedListener(listener: Consumer<MultiWindowState>)

    /**
     * Remove a [Listener] for a [MultiWindowState]
     *
     * @param listener The [MultiWindowState] listener to remove
     */
    fun removeMultiWindowModeChangedListener(
        listener: Consumer<MultiWindowState>
    )
}
