package app.util3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cards.mapper.LazyProvider
import javax.inject.Inject

class ViewModelFactory2<T : ViewModel> @Inject constructor(
    private val viewModel: LazyProvider<T>
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored and the one provided instance is always returned. Asking for another
     * type fails with ClassCastException at the caller.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return viewModel.get() as T
    }
}
