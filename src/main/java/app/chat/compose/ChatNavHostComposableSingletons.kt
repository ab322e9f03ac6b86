/*
 * Supplies one shared navigation destination body that ignores its animation scope and back-stack
 * entry and shows only a spinner centred in a box filling the screen.
 */
package app.chat.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import designsystem.Spinner

internal object ChatNavHostComposableSingletons {

  val chatNavHostLambda: @Composable (AnimatedVisibilityScope, NavBackStackEntry) -> Unit =
    { _, _ -> Box(Modifier.fillMaxSize(), Alignment.Center) { Spinner() } }
}
