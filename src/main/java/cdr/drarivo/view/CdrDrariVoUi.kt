/*
 * Picks the screen's content from a page state: a full-screen loader, a generic error page, or a
 * top-bar scaffold around the paged history list. Both pages report back actions through one
 * callback, as a label plus a screen name.
 */
package cdr.drarivo.view

import analytics2.Analytics
import analytics2.NoOpAnalytics
import analytics2.createScreenViewData
import app.analytics4.ScreenName
import app.analytics4.ScreenView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.compose.CommonTopAppBar
import app.drarivo.singletons.CdrHistoryItems
import app.drarivo.singletons.showGenericError
import app.drarivo.singletons.CdrDrariVoList as showHistoryList
import app.drarivo.singletons.showLoanFullScreenLoading
import theme.AppTheme
import values.StringResources

/**
 * Layout for the states that have data to show; the back arrow and the list's load-more requests
 * go straight to the given callbacks.
 */
@Composable
fun CdrDrariVoListUi(
    listState: LazyListState = rememberLazyListState(),
    pageState: PageState,
    items: CdrHistoryItems = CdrHistoryItems(),
    onBackClick: () -> Unit = {},
    onLoadMore : () -> Unit = {},
) {
    val color = AppTheme.colors
    Scaffold(
        topBar = {
            CommonTopAppBar(title = stringResource(id = StringResources.drariVoTitle), onNavigationClick = onBackClick)
        },
        backgroundColor = color.background,
        content = { paddingValues: PaddingValues ->
            Box(Modifier.padding(paddingValues)) {
                Spacer(Modifier.height(AppTheme.space.spacing))
                showHistoryList(listState = listState, pageState = pageState, items = items, onLoadMore = onLoadMore)
            }
        }
    )
}

@Composable
fun CdrDrariVoUi(pageState: PageState, items: CdrHistoryItems = CdrHistoryItems(), onClickBack: (String, ScreenName) -> Unit = { _, _ -> }, onLoadMore: () -> Unit = {},analytics: Analytics = NoOpAnalytics()) {
    // All states other than these three, including LOADING_MORE and LOADING_MORE_ERROR, fall
    // through to the list, so a failed next page keeps the loaded items on screen; the list's back
    // arrow reports "Back" with the history screen name.
    when (pageState) {
        // NONE is treated like the first load, so the loader shows even before any request has
        // started.
        PageState.NONE, PageState.INIT_LOADING -> showLoanFullScreenLoading()
        PageState.INIT_LOADING_ERROR -> {
            ScreenView(analytics,ScreenName.CDR_CONSENT_INFO_ERROR.label.createScreenViewData())
            // The label chosen on the error page is passed through unchanged and tagged with the
            // error screen name.
            showGenericError { item -> onClickBack(item, ScreenName.CDR_CONSENT_INFO_ERROR) }
        }else -> CdrDrariVoListUi(pageState = pageState,items =items,onBackClick = {onClickBack("Back", ScreenName.CDR_CONSENT_INFO_HISTORY)}, onLoadMore = onLoadMore)
    }
}
