/*
 * Finds or creates a ViewModel in an owner's store. The composable wrapper fills in defaults, and
 * getOrCreateViewModel builds a ViewModelProvider and then looks the class up in it.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

@Composable
internal fun <VM : ViewModel> viewModelWithDefaults(
    modelClass: KClass<VM>,
    viewModelStoreOwner: ViewModelStoreOwner =
        LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"),
    key: String? = null,
    factory: ViewModelProvider.Factory? = null,
    extras: CreationExtras =
        if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
            viewModelStoreOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        },
): VM {
    return viewModelOf(viewModelStoreOwner, modelClass, key, factory, extras)
}

/**
 * Chooses the factory by priority: an explicit factory first, then the owner's default factory,
 * then whatever ViewModelProvider.create(owner) picks; for example, a null factory with an owner
 * that has a default factory takes the second branch.
 */
internal fun <VM: ViewModel> getOrCreateViewModel(
    owner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras
): VM{
    val realFactory = if(factory != null){
        ViewModelProvider.create(owner.viewModelStore, factory, extras)
    }else if(owner is HasDefaultViewModelProviderFactory){
        ViewModelProvider.create(
            store = owner.viewModelStore,
            factory = owner.defaultViewModelProviderFactory,
            extras = extras
        )
    }else{
        // No factory available: let the provider use its default factory and extras
        ViewModelProvider.create(owner)
    }

    // With a key, several instances of one class can live in the same store; without one, the
    // provider uses its own default key for the class, so repeated calls return one shared
    // instance.
    return if(key != null) realFactory[key, modelClass] else realFactory[modelClass]
}
