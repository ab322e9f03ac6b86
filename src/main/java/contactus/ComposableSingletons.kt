/*
 * Keeps four composable lambdas that draw nothing, each created once and shared through this
 * object.
 */
package contactus

import androidx.compose.runtime.Composable

/**
 * Its members are internal, so only code in the same module can reach them.
 */
object ComposableSingletons {
  internal val composableAt18: @Composable () -> Unit = { }

  internal val composableAt19: @Composable () -> Unit = { }

  internal val emptyComposable: @Composable () -> Unit = { }
  internal val emptyComposableAlt: @Composable () -> Unit = { }
}
