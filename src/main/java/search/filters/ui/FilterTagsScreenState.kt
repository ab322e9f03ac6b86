/*
 * Defines the serializable states of the filter-tags screen. Failed carries a title and two Int
 * error values. Success holds the selected, entered and suggested tags with their error and
 * message fields, along with the confirm, reset and tag-length flags. The base properties are
 * open, so code reading the sealed type sees each subclass's overridden values.
 */
package search.filters.ui

import app.resources3.Strings
import mqui.compose.HelpTextStyle
import app.util3.ImmutableList
import java.io.Serializable

/**
 * Every flag defaults to false, so a state that does not override them keeps confirm and reset
 * disabled.
 */
internal sealed class FilterTagsScreenState(
    open val title: String,
    open val enableConfirm: Boolean = false,
    open val enableReset: Boolean = false,
    open val isMaxTagLength: Boolean = false,
    open val isMinTagLength: Boolean = false
) : Serializable {

    /**
     * Passes only the title to the base class, so every flag of a failed state stays false.
     */
    data class FilterTagsScreenFailedState(
        override val title: String,
        val errorTitle: Int,
        val errorMessage: Int
    ) : FilterTagsScreenState(title)

    /**
     * Only three values go to the base constructor, but all five base properties are overridden
     * here, so reads through the base type return this class's values.
     */
    data class FilterTagsScreenSuccessState(
        override val title: String,
        val selectedTags: ImmutableList<String> = ImmutableList(emptyList()),
        val enteredTag: String = "",
        val hasEnteredTagError: Boolean = false,
        val enteredTagStateMessage: Int = Strings.enteredTagDefaultMessage,
        val suggestedTags: ImmutableList<String> = ImmutableList(emptyList()),
        val displayedSuggestedTags: ImmutableList<String> = ImmutableList(emptyList()),
        override val enableConfirm: Boolean = false,
        override val enableReset: Boolean = false,
        override val isMaxTagLength: Boolean = false,
        override val isMinTagLength: Boolean = false
    ) : FilterTagsScreenState(title, enableConfirm, enableReset) {

        /**
         * Computed on each read from hasEnteredTagError, so the style always matches the error
         * flag.
         */
        val enteredTagStatus: HelpTextStyle
            get() = if (hasEnteredTagError) HelpTextStyle.ERROR else HelpTextStyle.DEFAULT
    }
}
