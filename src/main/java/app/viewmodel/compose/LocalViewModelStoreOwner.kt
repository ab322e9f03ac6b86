/*
 * Wraps a composition local holding a ViewModelStoreOwner, so a composable can read the nearest
 * provided owner or fall back to the owner found from its hosting view.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

object LocalViewModelStoreOwner {

    private fun defaultViewModelStoreOwner(): ViewModelStoreOwner? = null

    /**
     * The default value is null, so when nothing has been provided, current falls through to the
     * view-tree lookup.
     */
    private val localViewModelStoreOwner = compositionLocalOf { defaultViewModelStoreOwner() }

    val current: ViewModelStoreOwner?
        @Composable get() = localViewModelStoreOwner.current ?: findViewTreeViewModelStoreOwner()

    infix fun provides(viewModelStoreOwner: ViewModelStoreOwner): ProvidedValue<ViewModelStoreOwner?> {
        return localViewModelStoreOwner.provides(viewModelStoreOwner)
    }

}
