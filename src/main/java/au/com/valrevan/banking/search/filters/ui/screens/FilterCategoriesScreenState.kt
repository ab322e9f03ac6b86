/*
 * Holds the state of a category filter screen: titles, search text, button flags, a search focus
 * requester, the max-selection message, and the unconfirmed, result and searched categories.
 * Implementing Serializable lets the state be written into serialized storage.
 */
package au.com.valrevan.banking.search.filters.ui.screens

import androidx.compose.ui.focus.FocusRequester
import java.io.Serializable
import app.resources3.Strings
import app.util3.ImmutableList
import app.util3.ImmutableSet as RemoteConfig

/**
 * The constructor requires exactly five values (title, searchModeTitle,
 * unconfirmedSelectedSubCategories, result and searchedCategories); every other property has a
 * default.
 */
data class FilterCategoriesScreenState(
    val title: String,
    val testTag: String? = null,
    val searchModeTitle: String,
    val searchKeyWords: String = "",
    val enableConfirm: Boolean = false,
    val enableReset: Boolean = false,
    val showButtons: Boolean = true,
    val primaryButtonLabelId: Int = Strings.defaultPrimaryButtonLabel,
    val showSecondaryButton: Boolean = true,
    val showSearchEmptyPage: Boolean = false,
    val focusRequester: FocusRequester? = null,
    val maxCategoryFiltersSelectedMessage: String? = null,
    val showPreselectedCategoriesUnderSearch: Boolean = false,

    val unconfirmedSelectedSubCategories: RemoteConfig<Pair<String, String>>,

    val result: CategoriesUiState,

    val searchedCategories: ImmutableList<CategoryItem.SearchedCategory>,
) : Serializable
