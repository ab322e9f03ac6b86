/*
 * Holds the select-account screen's composable slots as object properties created once: an empty
 * slot, a titled top bar and a search bar with a no-op callback.
 */
package app.chat.composables

import androidx.compose.runtime.Composable
import app.R

object QSelectAccountScreenSingletons {
    val emptySlot: @Composable () -> Unit = { }
    val titleSlot: @Composable () -> Unit = {
        ChatTopBar(title = "Select an account")
    }

    val pickerSlot: @Composable () -> Unit = {
        searchBar(placeholderResId = R.string.select_account_search_hint) { }
    }
}
