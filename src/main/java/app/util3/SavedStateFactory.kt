package app.util3

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateFactory<F>(
    private val assistedFactory: du.a_2<F>,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    /**
     * modelClass is never checked and the result is cast unchecked to T. Callers must request the
     * type that F creates. F is the assisted factory (an AssistedViewModelFactory); callers name it
     * loosely (Factory<Any>), so it is read as one here.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
        (assistedFactory.get() as AssistedViewModelFactory<*>).create(handle) as T

    interface Factory<F> {
        fun create(owner: SavedStateRegistryOwner, defaultArgs: Bundle? = null) : SavedStateFactory<F>
    }
}
