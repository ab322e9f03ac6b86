/*
 * Returns a copy with one page's items added and the counters taken from the response metadata;
 * loading the same page again replaces its items.
 */
package app.cdr.history

import au.com.valrevan.banking.securitysettings.cdr.drarivo.view.item.CdrHistoryItem
import com.valrevan.service.api.cdr.model.CrdDrariVoMetadata

internal fun CdrHistoryPageDataInfo.withPageLoaded(
    pageNo: Int,
    itemsForPage: List<CdrHistoryItem>,
    metaData: CrdDrariVoMetadata
): CdrHistoryPageDataInfo {
    val newMap = itemMap + (pageNo to itemsForPage)
    return copy(
        itemMap = newMap,
        remoteTotalPages = metaData.totalPages ?: 0,
        remotePageNumber = metaData.pageNumber ?: 0,
        currentPage = pageNo
    )
}
