/*
 * Holds the state for a tag management screen: the editable tag list, the current selection, a
 * loading flag, an error text, a deletion count, a dialog flag and the tags deleted so far. The UI
 * reads each of these through its getter. setTags seeds the list and updateSelection builds the
 * selection. deleteTag or deleteTags then remove tags through the interactor in the view model's
 * coroutine scope and update the lists only after that call returns. The remaining methods pass
 * straight through to the interactor.
 */
package app.transaction.tags

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.F_2
import androidx.lifecycle.K_2
import androidx.lifecycle.viewModelScope
import app.util3.RxViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import app.core.equalsIgnoreCaseNullable

class ManageTagsViewModel @Inject constructor(private val manageTagsInteractor: ManageTagsInteractor) : RxViewModel() {

    private val _allTags = mutableStateListOf<String>()
    private val _selectedTags  = mutableStateListOf<String>()
    private val _dialogVisible = K_2<Boolean>(false)
    /**
     * -1 means there is no deletion result to report: deleteTag sets 1, deleteTags sets the number
     * it removed, and resetSelectedCount restores -1.
     */
    private val _selectedTagCount = mutableStateOf(-1)
    private val _isTagsLoading = mutableStateOf(false)
    /**
     * A plain list rather than Compose state, so changes to it trigger no recomposition. It grows
     * across deletions until setTags clears it.
     */
    private val _deletedTags = ArrayList<String>()
    private val _errorMessage = mutableStateOf("")


    private fun reloadTags(){
        manageTagsInteractor.trackError()
    }

    fun syncTags()
    {
        manageTagsInteractor.trackEvent()
    }

    fun saveTags(value:ArrayList<String>)
    {
        manageTagsInteractor.setTagsInEdit(value)
    }
    fun setTags(tags: List<String>) {
        // Replacing the tag list also forgets every earlier deletion.
        _deletedTags.clear()
        _allTags.clear()
        // The "tax" tag is kept out of the editable list
        _allTags.addAll(tags.filter {
            it.equalsIgnoreCaseNullable("tax") == false
        })
    }

    fun deleteTag(tag: String) {
        // Loading is raised before the launch and lowered in finally, so it drops on success and
        // on failure alike.
        _isTagsLoading.value = true
        viewModelScope.launch {
            try {
                manageTagsInteractor.deleteTags(arrayListOf(tag))
                _dialogVisible.p(false)
                _deletedTags.add(tag)
                _allTags.remove(tag)
                _selectedTags.remove(tag)
                _selectedTagCount.value = 1
            } catch (ex: Throwable) {
                Logger.e(ex)
                _dialogVisible.p(true)
                _errorMessage.value = tag
                reloadTags()
            } finally {
                _isTagsLoading.value = false
            }
        }
    }

    fun deleteTags() {
        _isTagsLoading.value = true
        viewModelScope.launch {
            try {
                // Only the first getMaxSelectedTags() selections are sent. For example, 5 selected
                // with a maximum of 3 deletes the first 3, leaves 2 selected and sets the count to
                // 3.
                val list = _selectedTags.take(manageTagsInteractor.getMaxSelectedTags())
                manageTagsInteractor.deleteTags(list)
                _dialogVisible.p(false)
                _deletedTags.addAll(list)
                // Removes every tag deleted so far, not just this batch.
                _allTags.removeAll(_deletedTags)
                _selectedTags.removeAll(_deletedTags)
                _selectedTagCount.value = list.size
            } catch (ex: Throwable) {
                Logger.e(ex)
                _dialogVisible.p(true)
                reloadTags()
            } finally {
                _isTagsLoading.value = false
            }
        }
    }

    fun getSavedTags() : ArrayList<String> = manageTagsInteractor.getTagsInEdit()

    fun getDefaultTag() : String = manageTagsInteractor.getScreenName()
    fun getErrorMessage(): MutableState<String> = _errorMessage

    fun getDialogVisible(): F_2<Boolean> = _dialogVisible

    fun getDeletedTags(): ArrayList<String> = _deletedTags

    fun getSelectedCount():MutableState<Int> = _selectedTagCount

    fun getSelectedTags(): List<String> = _selectedTags

    fun getLoading(): MutableState<Boolean> = _isTagsLoading

    fun getAllTags(): List<String> = _allTags

    fun updateSelection(state: Boolean, title: String) {
        if (state) _selectedTags.add(title)
         else _selectedTags.remove(title)
    }

    fun clearSearchQuery() {
        _errorMessage.value = ""
    }

    fun dismissDialog(){
        _dialogVisible.p(false)
    }

    fun resetSelectedCount() {
        _selectedTagCount.value = -1
    }
}
