/*
 * Snapshot of an alerts list screen: its items, refresh and error flags, and paging state; the
 * defaults describe an empty, idle list.
 */
package app.alerts2

import app.util3.ImmutableList
import au.com.valrevan.alerts.view.item.AlertUiItem

data class AlertsState(
    val items: ImmutableList<AlertUiItem> = ImmutableList(emptyList()),
    val isRefreshing: Boolean = false,
    val error: Boolean = false,
    val isLoadingMore: Boolean = false,
    val nextPageToken: String? = null,
    val loadMoreError: Boolean = false,
    val initialLoad: Boolean = false,
)
