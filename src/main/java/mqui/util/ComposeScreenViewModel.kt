package mqui.util

import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

/**
 * The view model of the screen being composed, kept in the current ViewModelStoreOwner (in a
 * NavHost destination: its back-stack entry). [create] runs only when the store has none yet.
 */
@Composable
inline fun <reified VM : ViewModel> composeScreenViewModel(noinline create: () -> VM): VM =
    viewModel<VM>(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = create() as T
        },
    )
