package app.alerts2

import analytics2.Analytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.clock.TimeProvider
import app.logging.Logger2
import app.notification.service.NotificationService2
import app.notifications.NotificationMapper
import app.notifications.NotificationMapper.toAlertUiItems
import app.util3.ImmutableList
import app.util3.ResourceProvider
import app.util3.RxViewModel
import com.valrevan.service.api.bellNotifications.model.BellNotificationListResponseDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

/**
 * Screen model of the notification hub: the bell notifications, a page at a time. onRefresh loads
 * the first page again and loadMoreAlerts appends the page after the last one loaded. A page in a
 * version other than one is not shown; it is reported on events instead, so the screen can ask for
 * an app upgrade.
 */
class NotificationHubViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val notificationService: NotificationService2,
    private val analytics: Analytics,
    private val stringProvider: ResourceProvider,
    private val timeProvider: TimeProvider,
) : RxViewModel() {

    private val mutableState = MutableStateFlow(AlertsState(initialLoad = true))
    val state: StateFlow<AlertsState> = mutableState.asStateFlow()

    // An event emitted while the screen isn't collecting is dropped; the screen refreshes on each
    // resume, which reports an unsupported page again.
    private val mutableEvents = MutableSharedFlow<Unit>(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val events: SharedFlow<Unit> = mutableEvents.asSharedFlow()

    fun onRefresh() {
        // A refresh already running is not started twice.
        if (mutableState.value.isRefreshing) return
        mutableState.update { it.copy(isRefreshing = true, error = false, loadMoreError = false) }

        viewModelScope.launch {
            try {
                val page = fetchPage(pageToken = null)
                if (page == null) {
                    mutableState.update { it.copy(isRefreshing = false, initialLoad = false) }
                    return@launch
                }
                mutableState.update {
                    it.copy(
                        items = page.items,
                        nextPageToken = page.nextPageToken,
                        isRefreshing = false,
                        initialLoad = false,
                        error = false,
                    )
                }
            } catch (error: Throwable) {
                if (error is CancellationException) throw error
                Logger2.e(error)
                mutableState.update { it.copy(isRefreshing = false, initialLoad = false, error = true) }
            }
        }
    }

    fun loadMoreAlerts() {
        val current = mutableState.value
        // Nothing more to load without a next page token, or while a load is running.
        val pageToken = current.nextPageToken ?: return
        if (current.isLoadingMore || current.isRefreshing) return
        mutableState.update { it.copy(isLoadingMore = true, loadMoreError = false) }

        viewModelScope.launch {
            try {
                val page = fetchPage(pageToken = pageToken)
                if (page == null) {
                    mutableState.update { it.copy(isLoadingMore = false) }
                    return@launch
                }
                mutableState.update {
                    it.copy(
                        items = ImmutableList(it.items + page.items),
                        nextPageToken = page.nextPageToken,
                        isLoadingMore = false,
                    )
                }
            } catch (error: Throwable) {
                if (error is CancellationException) throw error
                Logger2.e(error)
                mutableState.update { it.copy(isLoadingMore = false, loadMoreError = true) }
            }
        }
    }

    /**
     * One page of rows and the token of the page after it, or null when the page is in a version
     * this app can't show (reported on events).
     */
    private suspend fun fetchPage(pageToken: String?): Page? {
        val response: BellNotificationListResponseDto = notificationService
            .getBellNotifications(pageSize = PAGE_SIZE, pageToken = pageToken)
            .await()
        if (!NotificationMapper.isVersionOne(response.version)) {
            mutableEvents.emit(Unit)
            return null
        }
        val items = response.notifications.orEmpty().toAlertUiItems(stringProvider, timeProvider.now())
        return Page(items, response.meta?.nextPageToken)
    }

    private class Page(
        val items: ImmutableList<au.com.valrevan.alerts.view.item.AlertUiItem>,
        val nextPageToken: String?,
    )

    private companion object {
        private const val PAGE_SIZE = 20
    }
}
