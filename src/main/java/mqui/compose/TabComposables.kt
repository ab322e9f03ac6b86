package mqui.compose

import a0.M4_2
import androidx.compose.runtime.Composable

/**
 * Empty composable lambdas used by the tab components.
 */
internal object TabComposables {
    /**
     * Empty composable taking the list of tab items.
     */
    val tabListLambda: @Composable (List<M4_2>, ) -> Unit = {
    }

    /**
     * Empty composable without parameters.
     */
    val tabContentLambda: @Composable () -> Unit  = {
    }
}
