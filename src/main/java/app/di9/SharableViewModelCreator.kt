/*
 * Builds a ViewModel of type T from a SavedStateHandle and one shared value of type R that the
 * caller supplies.
 */
package app.di9

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface SharableViewModelCreator<T : ViewModel, R> {

    fun create(
        state: SavedStateHandle,
        sharable: R
    ): T
}
