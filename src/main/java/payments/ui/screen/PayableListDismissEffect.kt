package payments.ui.screen

import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import app.constants3.PayeeListItem

/** Reports an item swiped to start and puts its swipe state back. */
@OptIn(ExperimentalMaterialApi::class)
internal suspend fun payableListDismissEffect(
    state: DismissState,
    onDismissed: ((PayeeListItem) -> Unit)?,
    item: PayeeListItem,
) {
    // Only a swipe to start counts; any other swipe value is ignored.
    if (state.currentValue == DismissValue.DismissedToStart) {
        onDismissed?.invoke(item)
        // The state is reset even when onDismissed is null, so the row never stays swiped away.
        state.reset()
    }
}
