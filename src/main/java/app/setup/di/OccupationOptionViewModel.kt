/*
 * Fetches employment status reference data through the new-to-bank repository as soon as the view
 * model is built, and exposes the titles in a StateFactory UI state. Two title lists are kept. All
 * titles are used for display and index selection, and only those whose attributes set
 * hasOccupation back isOccupationAvailable. Progress is shown around each fetch. A null list or
 * any thrown error sets the generic error, and clearError resets it and fetches again.
 */
package app.setup.di

import app.analytics4.ScreenName
import app.zalneVel.NtbOptionUiState
import app.ntb.NtbRepository
import app.util3.RxViewModel
import au.com.valrevan.repository.bos.model.ListItem
import au.com.valrevan.repository.bos.model.ListName
import au.com.valrevan.repository.ntb.model.NtbApplication
import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import state.StateFactory
import kotlinx.coroutines.launch
import logging.Logger

class OccupationOptionViewModel @Inject constructor(private val newToBankRepository: NtbRepository) : RxViewModel(),
    ReferenceDataProvider {
    private val uiState = StateFactory.create(
        NtbOptionUiState(
            isEventNameRequired = false,
            isEventItemRequired = true
        )
    )

    /**
     * Both lists stay null until a fetch returns a non-null list.
     */
    private var employmentStatusNames: List<String>? = null
    private var filteredEmploymentStatusNames: List<String>? = null

    private fun setUiState(uiState: NtbOptionUiState) {
        this.uiState.value = uiState
    }

    private fun setLoading(isLoading: Boolean) {
        setUiState(uiState.value.copy(showProgressbar = isLoading))
    }

    override fun getRepository(): NtbRepository {
        return newToBankRepository
    }

    fun getUiState(): NtbOptionUiState {
        return uiState.value
    }

    override suspend fun getReferenceData(listName: String, ignoreCustomAttributes: List<String>?,
                                          hideArchivedItems: Boolean): List<ListItem>? {
        return super.getReferenceData(listName, ignoreCustomAttributes, hideArchivedItems)
    }

    /**
     * Runs after the property initializers above, so uiState and the lists exist when loading
     * starts.
     */
    init {
        loadReferenceData()
    }

    fun isOccupationAvailable(employmentStatus: String): Boolean {
        // Both sides go through NtbApplication's toLowercaseAndRemoveBlankSpaces before comparing;
        // before a successful load this returns false.
        return filteredEmploymentStatusNames?.map {
            NtbApplication.run { it.toLowercaseAndRemoveBlankSpaces() }
        }?.contains(NtbApplication.run { employmentStatus.toLowercaseAndRemoveBlankSpaces() }) ?: false
    }

    fun selectEmploymentStatus(index: Int) {
        // A null list counts as size 0, so every selection is ignored until the titles have
        // loaded, as is any index at or past the list size.
        if ((employmentStatusNames?.size ?: 0) > index) {
            setUiState(uiState.value.copy(selectedOption = employmentStatusNames?.get(index), selectedOptionIndex = index, ))
        }
    }

    fun clearError() {
        setUiState(uiState.value.copy(errorStatus = NtbOptionUiState.ErrorStatus.NO_ERROR))
        loadReferenceData()
    }

    fun setGenericError() {
        setUiState(uiState.value.copy(errorStatus = NtbOptionUiState.ErrorStatus.GENERIC_ERROR))
    }

    private fun loadReferenceData() {
        viewModelScope.launch {
            try {
                setLoading(true)
                val employmentStatusList: List<ListItem>? = getReferenceData(ListName.EMPLOYMENT_STATUS.value)
                if (employmentStatusList != null) {
                    employmentStatusNames = employmentStatusList.mapNotNull { it.title }
                    // Items whose attributes are null or whose hasOccupation is not true are left
                    // out, and items without a title are dropped from both lists.
                    filteredEmploymentStatusNames = employmentStatusList.filter {
                        it.attributes?.hasOccupation == true }.mapNotNull { it.title }
                    setUiState(uiState.value.copy(titles = employmentStatusNames, analyticsButtonPrefix = ScreenName.KYC_OCCUPATION_EMPLOYMENT_STATUS.label))
                } else {
                    setGenericError()
                }
            } catch (e: Throwable) {
                Logger.e(e)
                setGenericError()
            } finally {
                // Runs after success, a null list or an error, so the progress bar is always
                // cleared.
                setLoading(false)
            }
        }
    }
}
