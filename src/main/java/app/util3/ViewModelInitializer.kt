/*
 * Contract for building a ViewModel of type T from a SavedStateHandle.
 */
package app.util3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelInitializer<T : ViewModel> {
    fun create(state: SavedStateHandle): T
}
