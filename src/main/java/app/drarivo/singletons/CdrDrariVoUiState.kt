/*
 * Bundles the list's page state and items, starting from PageState.NONE.
 */
package app.drarivo.singletons

data class CdrDrariVoUiState(
    val pageState: cdr.drarivo.view.PageState = cdr.drarivo.view.PageState.NONE,
    val items: CdrHistoryItems = CdrHistoryItems(),
)
