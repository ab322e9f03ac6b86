package app.drarivo.singletons

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem
import cdr.drarivo.view.PageState

// Shared composable lambdas for the consent history list item and its previews.
object DrariVoItemComposables {

    /**
     * Draws the page-loading view as a lazy list item.
     */
    val listItemLambda: (@Composable LazyItemScope.() -> Unit) = {// (LazyItemScope) -> Unit
        showPageLoading()
    }

    /**
     * Draws the page-loading error view as a lazy list item.
     */
    val itemSeparatorLambda:  (@Composable LazyItemScope.() -> Unit) = { // (LazyItemScope) -> Unit
        showPageLoadingError()
    }

    /**
     * Shows the list in the loaded state with default-constructed CdrDrariVoData.
     */
    private val loadedItemLambda:  (@Composable () -> Unit) = {
        // () -> Unit
        CdrDrariVoList(
            pageState = PageState.LOADED,
            items = CdrHistoryItems()
        )
    }

    /**
     * Renders the same output as loadedItemLambda.
     */
    private val loadedItemDetailLambda:  (@Composable () -> Unit) = {
        // () -> Unit
        CdrDrariVoList(
            pageState = PageState.LOADED,
            items = CdrHistoryItems()
        )
    }

    /**
     * Renders a single history entry built from fixed literal values.
     */
    private val historyChangeLambda:  (@Composable () -> Unit) = {
        CdrDrariVoListItem(
            item = CdrHistoryItem(
                "1",
                "Changes to the accounts and the durations of your data share were mader",
                "29 Apr 2023"
            )
        )
    }
}
