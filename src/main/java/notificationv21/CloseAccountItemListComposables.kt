/*
 * Groups the lazy-item lambdas used by the close-account list, each wrapping one composable, so
 * the list builder can pass them directly as item content.
 */
package notificationv21

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object CloseAccountItemListComposables {
    val closeAccountItemContent: @Composable LazyItemScope.() -> Unit = {
        CloseAccountLoadingError()
    }

    val infoItemContent: @Composable LazyItemScope.() -> Unit = {
        openAccountPagingLoading()
    }

    val closedPagingErrorItemContent: @Composable LazyItemScope.() -> Unit = {
        ClosedAccountPagingError()
    }
}
