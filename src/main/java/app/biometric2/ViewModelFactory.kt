package app.biometric2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inject.LazyProvider
import javax.inject.Inject

class ViewModelFactory<T : ViewModel> @Inject constructor(
    private val viewModel: LazyProvider<T>
) : ViewModelProvider.Factory {

    /**
     * Ignores modelClass; the provider's instance is returned under an unchecked cast.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>) = viewModel.get() as T
}
