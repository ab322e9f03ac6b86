package app.chat6

import com.valrevan.service.api.aichat.model.QbEndedChats

/**
 * UI state for the ended chats list screen.
 *
 * @param qbEndedChats Raw paginated response from the BE.
 * @param dates Display dates.
 * @param batchInfo Batch grouping info for list item rendering.
 * @param isLoading True during the initial page fetch.
 * @param isLoadingMore True while fetching a subsequent page.
 * @param paginationError True if the last pagination fetch failed.
 * @param lastFetchedOffset The offset passed to the most recent page fetch.
 * @param reachedEnd True once the end of the list has been reached.
 */
data class QEndedChats(
    val qbEndedChats: QbEndedChats = QbEndedChats(emptyList(), -1),
    val dates: Map<String, String> = emptyMap(),
    val batchInfo: Map<String, List<BatchInfo>> = emptyMap(),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val paginationError: Boolean = false,
    val lastFetchedOffset: Int? = null,
    val reachedEnd: Boolean = false
)
