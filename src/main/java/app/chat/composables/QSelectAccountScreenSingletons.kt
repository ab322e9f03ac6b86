package app.chat.composables

import androidx.compose.runtime.Composable
import app.res.ids.LayoutIds

/**
 * Slot lambdas are held once, so screens reuse the same instances across recompositions.
 */
object QSelectAccountScreenSingletons {
    val emptySlot: @Composable () -> Unit = { }
    val titleSlot: @Composable () -> Unit = {
        chatTopBar(title = "Select an account")
    }

    val pickerSlot: @Composable () -> Unit = {
        searchBar(placeholder = LayoutIds.SEARCH_PLACEHOLDER) { }
    }
}
