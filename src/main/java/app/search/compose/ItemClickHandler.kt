package app.search.compose

import androidx.compose.ui.focus.FocusManager

/** Clears focus before forwarding the clicked transaction, if a callback is set. */
internal class ItemClickHandler(
    private val focusManager: FocusManager,
    private val onItemClicked: ((PBTransactionItemData) -> Unit)?
) : (PBTransactionItemData) -> Unit {

    /**
     * Focus is cleared even when no callback is set.
     */
    override fun invoke(item: PBTransactionItemData) {
        focusManager.clearFocus()
        onItemClicked?.let { it(item) }
    }
}
