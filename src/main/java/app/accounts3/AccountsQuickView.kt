/*
 * Renders an accounts screen from an AccountsQuickViewUiState. A scaffold shows an app bar whose
 * navigation icon calls onClickBack, above a lazy list with an optional profile header, a gap,
 * then the mixed header and account rows. A progress spinner can be drawn over the list. The only
 * state held here is the list scroll position, so every other change must arrive as a new state
 * object from the caller. Check toggles from account rows go straight out through onCheckChanged.
 */
package app.accounts3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.menu2.AccountQuickViewHeaderItem
import app.menu2.AccountQuickViewItem
import app.menu2.AccountQuickViewItemUiState
import app.menu2.AccountQuickViewHeaderItemUiState
import app.menu2.MenuAppBar
import app.menu2.ProfileHeader
import app.resources.R
import app.theme.AppTheme

@Composable
fun AccountsQuickView(
    state: AccountsQuickViewUiState,
    onClickBack: () -> Unit,
    onCheckChanged: (String, Boolean) -> Unit
) {
    Scaffold(
        topBar = {
            MenuAppBar(title = stringResource(R.string.accounts_title), navigationIcon = onClickBack)
        },
        containerColor = AppTheme.colours.backgroundDefault
    ) {
        Box(modifier = Modifier.padding(it)) {
            LazyColumn(state = rememberLazyListState()) {
                item {
                    // The item slot is always emitted, but it stays empty when
                    // profileHeaderUiState is null. Both click handlers are empty lambdas, so taps
                    // on the header do nothing.
                    state.profileHeaderUiState?.let { profileHeaderUiState ->
                        ProfileHeader(
                            modifier = Modifier.padding(vertical = AppTheme.spacing.medium),
                            state = profileHeaderUiState,
                            clickAction = {},
                            profileClick = {}
                        )
                    }
                }
                // Fixed gap between the profile header slot and the account rows, present even
                // when there is no header.
                item { spacer.XXLarge() }
                // The key joins the index to the item's string form, so index 2 gives "2" followed
                // by that text. Moving or changing an item therefore makes a new key. A row is
                // selected only when the previous entry is not a header: for [Header, A, B], A
                // gets false and B gets true. Index 0 always gets false. UiState types other than
                // the two handled render nothing.
                itemsIndexed(
                    items = state.accountQuickViewItems,
                    key = { index: Int, uiState -> "$index$uiState" }
                ) { index: Int, item ->
                    when (item) {
                        is AccountQuickViewHeaderItemUiState -> AccountQuickViewHeaderItem(item)
                        is AccountQuickViewItemUiState -> AccountQuickViewItem(
                            state = item,
                            selected = index > 0 && state.accountQuickViewItems[index - 1] !is AccountQuickViewHeaderItemUiState,
                            onCheckChanged = onCheckChanged
                        )
                        else -> {}
                    }
                }
            }
            // This box is drawn after the list inside the same Box, so it overlays the list,
            // centring a 24dp spinner in the full area.
            if (state.showProgress) {
                Box(
                    modifier = Modifier.fillMaxHeight().fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = AppTheme.colours.backgroundInverse,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}
