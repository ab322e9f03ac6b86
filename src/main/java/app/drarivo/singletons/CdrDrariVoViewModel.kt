/*
 * Loads a consent's paged history into Compose state and keeps the selected consent and the pages
 * loaded so far in SavedStateHandle, so both survive process recreation. Selecting a consent
 * stores it and requests page 1. loadMoreItems requests the next page only while the stored page
 * info says one should be loaded. Each request runs in viewModelScope, moves pageState to a
 * loading state, then to LOADED with all accumulated items or to the matching error state.
 */
package app.drarivo.singletons

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cdr.CdrRepository
import app.cdr.history.CdrHistoryPageDataInfo
import app.cdr.history.toHistoryItems
import app.cdr.history.withPageLoaded
import au.com.valrevan.banking.securitysettings.cdr.uidata.ConsentUiItem
import cdr.drarivo.view.PageState
import cdr.drarivo.view.PageState.INIT_LOADING
import cdr.drarivo.view.PageState.INIT_LOADING_ERROR
import cdr.drarivo.view.PageState.LOADED
import cdr.drarivo.view.PageState.LOADING_MORE
import cdr.drarivo.view.PageState.LOADING_MORE_ERROR
import com.valrevan.service.api.cdr.model.CrdDrariVoMetadata
import com.valrevan.service.api.cdr.model.isValidContract
import kotlinx.coroutines.launch
import rx.await

class CdrDrariVoViewModel(
  private val savedState: SavedStateHandle,
  private val cdrRepository: CdrRepository
) : ViewModel() {

  /**
   * Compose observes this value, and every update replaces the whole state through copy.
   */
  private val uiState = mutableStateOf(CdrDrariVoUiState())
  fun getUiState() = uiState.value

  private fun getStoredConsent(): ConsentUiItem? = savedState["KEY_CONSENT"]
  private fun storeConsent(value: ConsentUiItem) {
    savedState["KEY_CONSENT"] = value
  }

  /**
   * Falls back to an empty page info when nothing has been saved yet, as before the first page
   * loads.
   */
  private fun readPageDataInfo(): CdrHistoryPageDataInfo =
    savedState["PAGE_DATA_INFO"] ?: CdrHistoryPageDataInfo()

  private fun storePageDataInfo(value: CdrHistoryPageDataInfo) {
    savedState["PAGE_DATA_INFO"] = value
  }

  private fun setUiState(value: CdrDrariVoUiState) {
    uiState.value = value
  }

  fun onConsentSelected(consent: ConsentUiItem) {
    storeConsent(consent)
    fetchInitialItems()
  }

  /**
   * Does nothing when no consent is stored or its id is null.
   */
  private fun fetchInitialItems() {
    getStoredConsent()?.consentId?.let {
      fetchItems(it, 1, INIT_LOADING, INIT_LOADING_ERROR)
    }
  }

  fun loadMoreItems() {
    getStoredConsent()?.consentId?.let {
      if (readPageDataInfo().shouldLoadNextPage()) {
        fetchItems(it, readPageDataInfo().getNextPageNumber(), LOADING_MORE, LOADING_MORE_ERROR)
      }
    }
  }

  private fun fetchItems(
    consentId: String,
    pageNumber: Int,
    loadingState: PageState,
    errorState: PageState,
    pageSize: Int = PAGE_SIZE
  ) {
    viewModelScope.launch {
      // Stops overlapping requests: while a loading pageState is set, further fetches return
      // without calling the repository.
      if (getUiState().pageState.loading) return@launch

      setUiState(getUiState().copy(pageState = loadingState))

      runCatching {
        val result = cdrRepository.getDrariVo(
          consentId, pageSize,
          pageNumber
        ).await()
        // A result that fails isValidContract for the requested page only sets errorState, and the
        // stored pages stay unchanged.
        if (result.isValidContract(pageNumber)) {
          // Merges this page into the saved page info, then the UI is rebuilt from getAllItem, so
          // it lists every page loaded so far. A null meta throws here and ends in onFailure.
          storePageDataInfo(
            readPageDataInfo()
              .withPageLoaded(
                pageNumber,
                result.toHistoryItems(),
                requireNotNull(result.meta) as CrdDrariVoMetadata
              )
          )
          setUiState(
            getUiState().copy(
              pageState = LOADED,
              items = CdrHistoryItems(readPageDataInfo().getAllItem())
            )
          )
        } else setUiState(getUiState().copy(pageState = errorState))
      }
        .onFailure {
          it.printStackTrace()
          // Any exception ends in the caller's error state while the items already shown are kept.
          setUiState(getUiState().copy(pageState = errorState))
        }
    }
  }

  companion object {
    /**
     * Each request asks for up to 100 items per page.
     */
    private const val PAGE_SIZE = 100
  }
}
