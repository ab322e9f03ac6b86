/*
 * Fetches one history page for an id, merges it into the accumulated paging data and publishes
 * every loaded item to the history page state. When the response fails isValidContract, only the
 * caller's page state is applied.
 */
package app.tpa.state

import app.cdr.history.toHistoryItems
import app.cdr.history.withPageLoaded
import app.drarivo.singletons.CdrHistoryItems
import cdr.drarivo.view.PageState
import com.valrevan.service.api.cdr.model.CrdDrariVoMetadata
import com.valrevan.service.api.cdr.model.isValidContract
import kotlinx.coroutines.rx2.await

internal suspend fun TpaViewModel.loadCdrHistory(id: String, page: Int, pageSize: Int, pageState: PageState) {

    val dto = cdrRepository.getDrariVo(id, page, pageSize).await()

    // Paging and items stay untouched here, so pages that were already loaded remain shown.
    if (!dto.isValidContract(pageSize)) {
        setStateFromJob {
            copy(cdrSharingDataHistoryPage = cdrSharingDataHistoryPage.copy(pageState = pageState))
        }
        return
    }

    val items = dto.toHistoryItems()
    paging = paging.withPageLoaded(pageSize, items, requireNotNull(dto.meta) as CrdDrariVoMetadata)

    setStateFromJob {
        copy(cdrSharingDataHistoryPage = cdrSharingDataHistoryPage.copy(pageState = PageState.LOADED, items = CdrHistoryItems(paging.getAllItem())))
    }
}
