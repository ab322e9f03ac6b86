package mqui.compose

import androidx.compose.runtime.Composable
import androidx.compose.material.TabPosition

/**
 * Empty composable lambdas used by the tab components.
 */
internal object TabComposables {
    /**
     * Empty composable taking the list of tab items.
     */
    val tabListLambda: @Composable (List<TabPosition>, ) -> Unit = {
    }

    /**
     * Empty composable without parameters.
     */
    val tabContentLambda: @Composable () -> Unit  = {
    }
}
