package app.util3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * Creates a view model of type [VM] around the [SavedStateHandle] that [SavedStateFactory] hands it,
 * for view models whose other dependencies are injected.
 */
interface AssistedViewModelFactory<VM : ViewModel> {
    fun create(handle: SavedStateHandle): VM
}
