package app.ui.util

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState

/**
 * Calls [onEnd] each time the list comes to rest with its last item fully in view (see
 * [isScrolledToEnd]); the latest [onEnd] is the one called.
 */
@Composable
fun LazyListState.OnScrollEnd(onEnd: () -> Unit) {
    val currentOnEnd by rememberUpdatedState(onEnd)
    val atEnd = isScrolledToEnd()
    LaunchedEffect(atEnd) {
        if (atEnd) currentOnEnd()
    }
}
