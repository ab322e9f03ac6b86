/*
 * Dagger-injected ViewModel factory that returns the single lazily provided model for any
 * requested class, creating it on the first get.
 */
package app.biometric2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import dagger.Lazy

class ViewModelFactory<T : ViewModel> @Inject constructor(
    private val viewModel: Lazy<T>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel.get() as T
}
