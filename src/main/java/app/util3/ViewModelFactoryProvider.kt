package app.util3

import androidx.lifecycle.ViewModel
import inject.Provider2

/**
 * Turns a provider of a view model into a provider of the ViewModelFactory2 that the screens'
 * injected factory fields take. Each factory asks the view model provider when the screen's
 * ViewModelProvider first creates the view model.
 */
object ViewModelFactoryProvider {

    @JvmStatic
    fun <T : ViewModel> create(viewModelProvider: Provider2<T>): Provider2<ViewModelFactory2<T>> =
        Provider2 { ViewModelFactory2(dagger.Lazy { viewModelProvider.get() }) }
}
