/*
 * Resolves a ViewModel from a Java Class by converting it to a KClass and passing it to
 * viewModelOf.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Defaults are evaluated in order: the owner comes from LocalViewModelStoreOwner, and error()
 * throws IllegalStateException if there is none; then extras come from that owner when it supplies
 * default extras, and are empty otherwise.
 */
@Composable
internal fun <VM : ViewModel> viewModelForClass(
    modelClass: Class<VM>,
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
    return viewModelOf(viewModelStoreOwner, modelClass.kotlin, key, factory, extras)
}
