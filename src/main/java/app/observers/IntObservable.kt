/*
 * Lets callers add and remove Consumer listeners that receive Int values.
 */
package app.observers

import androidx.core.util.Consumer

interface IntObservable {
  fun addIntListener(listener: Consumer<Int>)
  fun removeIntListener(listener: Consumer<Int>)
}
