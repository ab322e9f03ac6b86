/*
 * Holds the immutable state of the main filters screen, from its titles and tutorial texts to the
 * current keyword and each selected filter shown as text.
 */
package search.filters.ui

import app.util3.ImmutableList

data class FiltersMainScreenState(
    val screenTitle: String,
    val lookUpHeading: String,
    val lookUpContent: String,
    val tutorialKeywordsMessage: String,
    val enableConfirm: Boolean,
    val showReset: Boolean,
    val searchKeyword: String?,
    val searchKeywordLimit: Int?,
    val searchKeywordSupportsEmoji: Boolean,
    val showFiltersTutorial: Boolean,
    val selectedAmounts: String,
    val selectedDates: String,
    val selectedCategories: String,
    val selectedTags: ImmutableList<String?>,
    val selectedType: String
) {
    /**
     * Besides setting the confirm flag, the copy clears every selection: the keyword becomes null,
     * the summaries and type become empty, no tags remain and reset is hidden, while titles,
     * keyword limits and tutorial flags are kept.
     */
    fun withEnableConfirm(enableConfirm: Boolean): FiltersMainScreenState = copy(
        enableConfirm = enableConfirm,
        showReset = false,
        searchKeyword = null,
        selectedAmounts = "",
        selectedDates = "",
        selectedCategories = "",
        selectedTags = ImmutableList(listOf()),
        selectedType = ""
    )
}
