/*
 * Holds paging state for the history list: page counts reported by the server, the last page
 * loaded, and each loaded page's items keyed by page number.
 */
package app.cdr.history

import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem
import java.io.Serializable

internal data class CdrHistoryPageDataInfo(
    val remoteTotalPages: Int = 0,
    val remotePageNumber: Int = 0,
    val currentPage: Int = 0,
    val itemMap: Map<Int, List<CdrHistoryItem>> = HashMap()
) : Serializable {

    private fun hasNextPage(): Boolean {
        return currentPage < remoteTotalPages
    }

    /**
     * Example: with currentPage 2 and remoteTotalPages 3, page 3 loads only if itemMap has no
     * entry for it.
     */
    fun shouldLoadNextPage(): Boolean {
        return hasNextPage() && !isPageLoaded(getNextPageNumber())
    }

    fun getNextPageNumber(): Int {
        return currentPage + 1
    }

    fun getAllItem(): List<CdrHistoryItem> {
        // Sorting the keys keeps items in page order even though the map itself has no order.
        return itemMap.keys.sorted().flatMap { page ->
            itemMap[page] ?: emptyList()
        }
    }

    fun isPageLoaded(pageNo: Int): Boolean {
        return itemMap[pageNo] != null
    }
}
