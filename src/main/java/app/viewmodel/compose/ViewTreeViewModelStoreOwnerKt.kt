/*
 * Returns the ViewModelStoreOwner set on the Android view hosting the composition or on one of its
 * ancestors, or null when none is set.
 */
package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

@Composable
fun findViewTreeViewModelStoreOwner(): ViewModelStoreOwner? {
    val view = LocalView.current
    return view.findViewTreeViewModelStoreOwner()
}
