/*
 * Public entry points for getting a ViewModel. viewModelOf is the path that needs no composition,
 * while viewModelFromComposable and viewModelByClass accept a KClass or a Java Class and fill in
 * owner and extras from the composition before delegating. Every route ends in
 * getOrCreateViewModel, so the same owner, class and key give back the instance already held in
 * that owner's store.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * Needs no composition, so it can be called outside composables, but every argument must be
 * supplied explicitly.
 */
fun <VM: ViewModel> viewModelOf(
    viewModelStoreOwner: ViewModelStoreOwner,
    modelClass: KClass<VM>,
    key: String?,
    factory: ViewModelProvider.Factory?,
    extras: CreationExtras,
) = getOrCreateViewModel(
    viewModelStoreOwner,
    modelClass,
    key,
    factory,
    extras
)


/**
 * Passes its own already-evaluated defaults to viewModelWithDefaults, so the defaults declared
 * there are not used on this path; the extras default follows whichever owner was passed in.
 */
@Composable
fun <VM : ViewModel> viewModelFromComposable(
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
): VM = viewModelWithDefaults(
    modelClass,
    viewModelStoreOwner,
    key,
    factory,
    extras
)

/**
 * Goes through viewModelForClass, which converts the Java Class to a KClass before reaching
 * viewModelOf.
 */
@Composable
fun <VM: ViewModel> viewModelByClass(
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
) = viewModelForClass(
    modelClass = modelClass,
    viewModelStoreOwner = viewModelStoreOwner,
    key = key,
    factory = factory,
    extras = extras
)
