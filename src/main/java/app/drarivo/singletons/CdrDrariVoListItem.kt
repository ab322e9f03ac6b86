/*
 * Displays a list of history entries in Compose. CdrDrariVoList shows either a centred empty-state
 * message or a LazyColumn whose rows come from buildHistoryItems. Each row is CdrDrariVoListItem,
 * with the title above the date and dividers between rows. Paging is driven from outside: the
 * caller supplies pageState and listState, and receives onLoadMore when the list reaches its end.
 */
package app.drarivo.singletons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.securitysettings.R
import designsystem.compose.AppDivider
import app.ui.theme.AppTheme
import app.ui.util.OnScrollEnd
import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem
import cdr.drarivo.view.PageState

@Composable
fun CdrDrariVoEmptyList(text: String = stringResource(R.string.consent_history_empty)) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 98.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Text(text = text, color = AppTheme.colors.contentSubtle, style = AppTheme.typography.body)
    }
}

@Composable
fun CdrDrariVoList(
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    pageState: PageState,
    items: CdrHistoryItems = CdrHistoryItems(emptyList()),
    onLoadMore: () -> Unit = {},
) {
    // An empty list replaces the LazyColumn entirely, so scroll-end detection is not set up and
    // onLoadMore is never triggered from this branch.
    if (items.isEmpty()) {
        CdrDrariVoEmptyList()
    } else {
        // The caller's modifier applies only to the list, not to the empty state.
        LazyColumn(modifier = modifier.padding(horizontal = AppTheme.space.large), state = listState) {
            buildHistoryItems(items, pageState)
        }

        // Requests the next page once the list has been scrolled to its end
        listState.OnScrollEnd { onLoadMore() }
    }
}

private fun LazyListScope.buildHistoryItems(
    items: CdrHistoryItems,
    pageState: PageState,
) {
    val displayItems = items.list
    // Rows are keyed by item id, so ids must be unique within the list, because LazyColumn rejects
    // duplicate keys.
    itemsIndexed(
        items = displayItems,
        key = { index, item -> item.id },
        contentType = { _, item -> null }
    ) { index, item ->
        CdrDrariVoListItem(modifier = Modifier.padding(vertical = AppTheme.space.medium), item = item)
        // With three items, lastIndex is 2, so dividers follow rows 0 and 1 only.
        if (index != items.lastIndex) {
            AppDivider()
        }
    }

    if (items.isEmpty().not()) {
        // Only the two loading-more states add an entry after the rows. Every other page state
        // adds nothing.
        when (pageState) {
            PageState.LOADING_MORE -> {
                item { }
            }

            PageState.LOADING_MORE_ERROR -> {
                item { }
            }
            else -> Unit
        }
    }
}

@Composable
fun CdrDrariVoListItem(modifier: Modifier = Modifier, item: CdrHistoryItem) {
    Column(modifier = modifier) {
        item.title.let {
            Text(text = it, color = AppTheme.colors.contentPrimary, style = AppTheme.typography.body)
        }
        // The small theme spacing separates the title from the date.
        Spacer(modifier = Modifier.height(AppTheme.space.small))

        item.date.let {
            Text(text = it, color = AppTheme.colors.contentSecondary, style = AppTheme.typography.caption)
        }
    }
}
