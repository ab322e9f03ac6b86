/*
 * Backs a tag-editing screen: it loads every known tag through the interactor and keeps a sorted
 * copy in allTags. From that copy it derives the remaining-tag list, the search results and
 * whether deletion is offered. Saving and template updates run in viewModelScope, setting
 * isLoading around the interactor call and reporting the outcome through paymentTemplateUpdated.
 * The tags under edit are held by the interactor, so updateTagsInEdit and getTagsInEdit2 only pass
 * through to it.
 */
package app.transaction.tags

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.FeatureFlags
import app.core.equalsIgnoreCaseNullable
import app.dashboard.feature.FeatureFlag
import app.scheduler.SchedulerProvider
import app.util3.RxViewModel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class EditTagsViewModel(
    private val editTagsInteractor: EditTagsInteractor,
    private val schedulers: SchedulerProvider,
    private val featureFlagManager: FeatureFlags
) : RxViewModel() {

    private val paymentTemplateUpdated: MutableLiveData<Boolean> = MutableLiveData()
    private val isLoading: MutableLiveData<Boolean> = MutableLiveData()
    private val searchResults: MutableLiveData<List<String>> = MutableLiveData()
    private val remainingTags: MutableLiveData<List<String>> = MutableLiveData()
    private val canDeleteTags: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Filled asynchronously by loadProductTypesForAnalytics, so it stays empty until that call's
     * coroutine finishes.
     */
    private val productTypes = mutableSetOf<String>()
    /**
     * Sorted cache of every tag from the last successful load; search and updateRemainingTags read
     * it synchronously, so before the first load completes they work on an empty list.
     */
    private val allTags = mutableListOf<String>()

    /**
     * Runs on construction, so the first tag fetch starts as soon as the factory builds the view
     * model.
     */
    init {
        editTagsInteractor.trackDismiss()
        loadAllTags()
    }

    fun updatePaymentTemplate() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                editTagsInteractor.updatePaymentTemplateTags()
                paymentTemplateUpdated.value = true
            } catch (throwable: Throwable) {
                // Rethrows if the coroutine was cancelled instead of logging it
                ensureActive()
                Timber.e(throwable, "Error while updating payment template tags: ${editTagsInteractor.getTags2()}")
            }
            // Reached on success and after a logged failure alike; unlike saveTags, a failure here
            // leaves paymentTemplateUpdated unchanged.
            isLoading.value = false
        }
    }

    /**
     * Exact, case-sensitive match: with allTags [Food, Rent, Travel] and updatedTags [Rent],
     * remainingTags becomes [Food, Travel].
     */
    fun updateRemainingTags(updatedTags: List<String>) {
        this.remainingTags.value =
            this.allTags.filterNot { tag -> updatedTags.any { tag == it } }
    }

    fun loadAllTags() {
        viewModelScope.launch {
            try {
                val tags = editTagsInteractor.getAllTags()
                allTags.clear()
                allTags.addAll(tags)
                allTags.sort()
                // True only when at least one tag compares unequal to "tax" ignoring case, the
                // delete flag is on and shouldHideTagReport returns true; a list holding only
                // "Tax" yields false.
                canDeleteTags.value = allTags
                    .any { it.equalsIgnoreCaseNullable("tax") == false } &&
                        featureFlagManager.isFeatureEnabled(FeatureFlag.DELETE_TAGS.flagName) &&
                        editTagsInteractor.shouldHideTagReport()
                remainingTags.value = allTags
            } catch (throwable: Throwable) {
                ensureActive()
                Timber.e(throwable, "Error getting all tags")
            }
        }
    }

    fun getAllTags() = allTags

    fun getProductTypes(): Set<String> {
        return productTypes
    }

    fun loadProductTypesForAnalytics() {
        viewModelScope.launch {
            try {
                // Cleared before the fetch, so a failed fetch leaves the set empty rather than
                // holding the previous names.
                productTypes.clear()
                productTypes.addAll(editTagsInteractor.getProductAnalyticsNames())
            } catch (throwable: Throwable) {
                ensureActive()
                Timber.e(throwable, "Error getting product type for analytics")
            }
        }
    }

    fun getPaymentTemplateUpdated(): LiveData<Boolean> = paymentTemplateUpdated
    fun getRemainingTags(): LiveData<List<String>> = remainingTags
    fun getSearchResults(): LiveData<List<String>> = searchResults
    fun getCanDeleteTags(): LiveData<Boolean> = canDeleteTags
    fun getIsLoading(): LiveData<Boolean> = isLoading
    fun getTagsInEdit2() = editTagsInteractor.getTags2()
    fun onClickManageTags() {
        viewModelScope.launch {
            editTagsInteractor.sendClickManageTagEvent()
        }
    }

    /**
     * Case-insensitive substring match, so "fo" finds both "Food" and "Info"; empty text shows
     * every tag.
     */
    fun search(searchText: String) {
        if (searchText.isNotEmpty()) {
            searchResults.value = allTags.filter { it.contains(searchText, true) }
        } else {
            searchResults.value = allTags
        }
    }

    fun saveTags() {
        viewModelScope.launch {
            isLoading.value = true
            try {
                editTagsInteractor.saveTags()
                paymentTemplateUpdated.value = true
                // loadAllTags launches its own coroutine, so isLoading turns false below before
                // the refreshed tags arrive.
                loadAllTags()
            } catch (throwable: Throwable) {
                ensureActive()
                Timber.e(
                    throwable, "Error while saving tags: " +
                        "${editTagsInteractor.getTags2()}"
                )
                paymentTemplateUpdated.value = false
            }
            isLoading.value = false
        }
    }

    companion object {

        /**
         * Returns the creator's instance whatever modelClass is requested, so the unchecked cast
         * holds only when the caller asks for EditTagsViewModel.
         */
        fun factory(factory: EditTagsViewModelCreator): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return factory.create() as T
                }
            }
    }

    interface EditTagsViewModelCreator {
        fun create(): EditTagsViewModel
    }

    /**
     * Hands the list to the interactor; this view model keeps no copy of it.
     */
    fun updateTagsInEdit(tags: List<String>) {
        editTagsInteractor.setTags(tags)
    }
}
