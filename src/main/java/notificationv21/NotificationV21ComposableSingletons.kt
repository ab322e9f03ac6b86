/*
 * Two fixed composable lambdas for lazy list items, one calling openAccountPagingLoading and one
 * openAccountPagingError, kept as shared object fields.
 */
package notificationv21

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object NotificationV21ComposableSingletons {
  public val lambda_1: @Composable LazyItemScope.() -> Unit = @Composable {
    openAccountPagingLoading()
  }

  public val lambda_2: @Composable LazyItemScope.() -> Unit = @Composable {
    openAccountPagingError()
  }
}
