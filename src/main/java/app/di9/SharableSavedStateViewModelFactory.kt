/*
 * Builds ViewModels from a saved-state handle and one value fixed when the factory is made. Each
 * create call takes a creator from assistedFactory.get() and passes it the handle plus that stored
 * value. AssistedFactory makes one such factory per owner.
 */
package app.di9

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import du.a_2
import S2.j_2

class SharableSavedStateViewModelFactory<F : SharableViewModelCreator<*, S>, S>(
    private val assistedFactory: a_2<F>,
    owner: j_2,
    sharable: S,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    interface AssistedFactory<F : SharableViewModelCreator<*, S>, S> {

        fun create(owner: j_2, sharable: S, defaultArgs: Bundle?): SharableSavedStateViewModelFactory<F, S>
    }

    private val sharable = sharable

    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return assistedFactory.get().create(handle, sharable) as T
    }
}
