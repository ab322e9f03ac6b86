/*
 * Exposes a single lazy-list item slot, stored once as a lambda, that renders only XlSpacer.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object EndedChatScreenComposables {
    val itemLambda: @Composable LazyItemScope.() -> Unit = { itemContent() }

    @Composable
    private fun LazyItemScope.itemContent() {
        XlSpacer()
    }
}
