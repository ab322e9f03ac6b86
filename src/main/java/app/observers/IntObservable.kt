package app.observers

import callbacks.Listener

/**
 * Lets callers subscribe to and unsubscribe from Int value notifications.
 */
interface IntObservable {
  fun addIntListener(listener: Listener<Int>)
  fun removeIntListener(listener: Listener<Int>)
}
