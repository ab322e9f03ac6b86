/*
 * Gives ViewModelProvider the one injected ViewModel through dagger.Lazy. It ignores modelClass
 * and casts the instance without checking.
 */
package app.util3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import du.a_2
import javax.inject.Inject

class ViewModelFactory<T : ViewModel> @Inject
constructor(private val viewModel: dagger.Lazy<T>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel.get() as T
}
