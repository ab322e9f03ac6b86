/*
 * Holds the state of a tag filter screen in a Compose MutableState, built once from the tag lookup
 * result. A success result gives an editable selection with suggestions, and a failure gives an
 * error state. Every action reads the state, casts it to the success state, copies it with changes
 * and writes it back through setState. So these actions throw if the lookup failed. A tag moves
 * from suggestedTags to selectedTags when added and back when removed. displayedSuggestedTags is
 * the part of suggestedTags shown for the current query.
 */
package app.search.filters

import Ju.u_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.util3.ImmutableList
import app.util3.RxViewModel
import search.filters.ui.FilterResult as AllTagsResult
import search.filters.ui.FilterTagsScreenState
import tw.s_2

internal class FilterTagsViewModel(
    title: String,
    private val allTagsResult: AllTagsResult,
    private val defaultSelectedTags: ImmutableList<String>
) : RxViewModel() {

    /**
     * Assigned once in init and replaced only through setState, so Compose readers see each new
     * copy.
     */
    private val state: MutableState<FilterTagsScreenState>

    init {
        // Default tags are taken out of the suggestions so a tag never shows as both selected and
        // suggested. Reset starts enabled only when there are defaults.
        val fState = when (allTagsResult) {
            is AllTagsResult.Success -> FilterTagsScreenState.FilterTagsScreenSuccessState(
                title = title,
                selectedTags = defaultSelectedTags,
                displayedSuggestedTags =
                    ImmutableList(allTagsResult.allTags.filterNot { defaultSelectedTags.contains(it) }),
                suggestedTags =
                    ImmutableList(allTagsResult.allTags.filterNot { defaultSelectedTags.contains(it) }),
                enableReset = defaultSelectedTags.isNotEmpty()
            )
            is AllTagsResult.Failed -> FilterTagsScreenState.FilterTagsScreenFailedState(
                title = title,
                errorTitle = allTagsResult.errorTitle,
                errorMessage = allTagsResult.errorMessage
            )
        }
        state = mutableStateOf(fState)
    }

    fun getSelectedTags(): ImmutableList<String> {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        return currentState.selectedTags
    }

    fun getState(): FilterTagsScreenState = state.value

    /**
     * Clears the flag that updateSearchQuery sets when the typed text is over MAX_TAG_LENGTH.
     */
    fun clearTagLimitError() {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        setState(newState = currentState.copy(isMaxTagLength = false))
    }

    /**
     * Clears the flag that addTag sets for a tag shorter than MIN_TAG_LENGTH.
     */
    fun clearError() {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        setState(newState = currentState.copy(isMinTagLength = false))
    }

    fun addTag(tag: String) {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        // The tag is appended before any check, so the count limit is tested first, even for an
        // empty or duplicate tag. With 10 tags selected the list has 11, and the error is set.
        // With 9 it has 10, and the tag passes.
        val selectedTags = currentState.selectedTags.toMutableList().also { it.add(tag) }

        if (selectedTags.size > MAX_TAG_COUNT) {
            setState(newState = currentState.copy(hasEnteredTagError = true))
            return
        }

        when {
            // An empty or already selected tag leaves the state unchanged.
            tag.isEmpty() -> {
                return
            }
            currentState.selectedTags.contains(tag) -> {
                return
            }
            // A one-character tag such as "a" only raises isMinTagLength and is not added.
            tag.length < MIN_TAG_LENGTH -> {
                setState(newState = currentState.copy(isMinTagLength = true))
                return
            }
        }

        // Both suggestion lists are reset to the full remaining suggestions, which drops any query
        // filter along with the entered text.
        val suggestedTags = currentState.suggestedTags.filterNot { it == tag }

        setState(
            newState = currentState.copy(
                selectedTags = ImmutableList(selectedTags),
                enteredTag = "",
                displayedSuggestedTags = ImmutableList(suggestedTags),
                suggestedTags = ImmutableList(suggestedTags),
                enableConfirm = selectedTags.isNotEmpty(),
                enableReset = selectedTags.isNotEmpty()
            )
        )
    }

    fun removeTag(tag: String) {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        val selectedTags = currentState.selectedTags.withoutItem(tag)

        // A removed tag goes back into the suggestions only if it is in the full tag list. A tag
        // the user typed that is not in that list simply disappears.
        val filtersAllTags = (allTagsResult as AllTagsResult.Success).allTags

        val suggestedTags = currentState.suggestedTags.let {
            if (filtersAllTags.contains(tag)) ImmutableList(u_2.a1(it.withItem(tag)))
            else it
        }
        setState(
            newState = currentState.copy(
                selectedTags = selectedTags,
                hasEnteredTagError = false,
                displayedSuggestedTags = suggestedTags,
                suggestedTags = suggestedTags,
                enableConfirm = selectedTags.isNotEmpty() || defaultSelectedTags.isNotEmpty(),
                enableReset = selectedTags.isNotEmpty()
            )
        )
    }

    fun updateSearchQuery(text: String) {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        // Text of 35 characters is stored as its first 30 and sets isMaxTagLength. The suggestion
        // filter below still receives the full text.
        val enteredQuery = if (text.length > MAX_TAG_LENGTH) {
            text.substring(0, MAX_TAG_LENGTH)
        } else text
        val isMaxLength = text.length > MAX_TAG_LENGTH
        setState(
            newState = currentState.copy(
                enteredTag = enteredQuery,
                displayedSuggestedTags = ImmutableList(currentState.suggestedTags.filter {
                    // Only displayedSuggestedTags is narrowed here. suggestedTags is left
                    // unchanged.
                    s_2.k0(it, text, false, 2, null)
                }),
                isMaxTagLength = isMaxLength
            )
        )
    }

    fun clearSelectedTags() {
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        // Suggestions go back to the full tag list, including the default tags that init left out.
        val allTags = (allTagsResult as AllTagsResult.Success).allTags
        setState(
            newState = currentState.copy(
                selectedTags = ImmutableList(emptyList<String>()),
                hasEnteredTagError = false,
                displayedSuggestedTags = allTags,
                suggestedTags = allTags,
                enableConfirm = defaultSelectedTags.isNotEmpty(),
                enableReset = false
            )
        )
    }

    fun selectTag(tag: String) {
        if (tag.isEmpty()) return
        val currentState = getState() as FilterTagsScreenState.FilterTagsScreenSuccessState
        val tags = currentState.selectedTags.toMutableList()
        var enteredTagError = false
        // The limit is checked before adding, so at most MAX_TAG_COUNT tags can be held. At the
        // limit only hasEnteredTagError is set.
        if (tags.size < MAX_TAG_COUNT) {
            tags.add(tag)
            val suggestedTags = currentState.suggestedTags.toMutableList().apply {
                // Removes only the first matching suggestion.
                remove(tag)
            }
            setState(
                newState = currentState.copy(
                    selectedTags = ImmutableList(tags),
                    enteredTag = "",
                    hasEnteredTagError = false,
                    displayedSuggestedTags = ImmutableList(suggestedTags),
                    suggestedTags = ImmutableList(suggestedTags),
                    enableConfirm = tags.isNotEmpty(),
                    enableReset = tags.isNotEmpty()
                )
            )
        } else {
            enteredTagError = true
            setState(
                newState = currentState.copy(hasEnteredTagError = enteredTagError)
            )
        }
    }

    fun setState(newState: FilterTagsScreenState) {
        state.value = newState
    }

    companion object {
        /**
         * MAX_TAG_COUNT limits how many tags can be selected. MIN_TAG_LENGTH and MAX_TAG_LENGTH
         * are character bounds for a typed tag.
         */
        private const val MAX_TAG_COUNT = 10
        private const val MIN_TAG_LENGTH = 2
        private const val MAX_TAG_LENGTH = 30
    }
}
