/*
 * Renders the search landing screen as one lazy list, in this order: an optional empty-results
 * block, a recent-searches section, a suggested-searches section, and a fallback item that appears
 * only when both lists are empty. SearchLandingBody owns the scroll state and hands item building
 * to populateLazyColumn, which reads only the given state and wires the three click callbacks into
 * each row. Section headers and the empty-results block are private composables styled with theme
 * spacing, colours and typography. When the empty-results flag is set, recent searches are hidden,
 * but suggestions still show below the no-results message.
 */
package app.search.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import strings.SearchStrings
import app.icons.IconResources
import app.resources.feature.FeatureStringIds
import app.ui.theme.AppTheme
import au.com.valrevan.banking.pbsearch.view.compose.SuggestedSearchItem

/**
 * The body composable for the search landing scenario, which shows the [SearchLandingState.recentSearches] related items and
 * [SearchLandingState.suggestedSearch] related items, in this order.
 * The data passed in [state] determines which items are shown, their leading and trailing icons, whether there are dividers between them.
 * Handles deleting a recent search item and starting a new search on item click.
 *
 * @param state: The data to be shown.
 * @param showFilters: Whether suggested items with a filter are shown as account suggestions.
 * @param onClickRecentItem: Called when the user clicks on an existing recent item.
 * @param onClickRecentItemDelete: Called when the user clicks on the 'X' trailing icon of an existing recent item.
 * @param onClickSuggestedSearch: Called when the user clicks on a suggested item or its trailing icon.
 */

@Composable
fun SearchLandingBody(
    state: SearchLandingState,
    showFilters: Boolean = false,
    onClickRecentItem: (String) -> Unit,
    onClickRecentItemDelete: (String) -> Unit,
    onClickSuggestedSearch: (String) -> Unit,
) {
    // The list state is created outside the LazyColumn so the effect below can scroll this same
    // list.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.testTag("lazy_list"),
        state = listState,
    ) {
        populateLazyColumn(
            state = state,
            showFilters = showFilters,
            onClickRecentItemDelete = onClickRecentItemDelete,
            onClickRecentItem = onClickRecentItem,
            onClickSuggestedSearch = onClickSuggestedSearch,
        )
    }
    // The effect is keyed on Unit, so it runs once each time this branch enters composition. While
    // the flag stays true it does not scroll again; it runs again only after the flag turns false
    // and then true.
    if (state.showLandingWithEmptySearchResults) {
        // Bring the empty results view back into sight
        LaunchedEffect(Unit) {
            // scrollToItem jumps without animation. Index 0 is the empty-results block because
            // that block is emitted first whenever the flag is set.
            listState.scrollToItem(0)
        }
    }
}

/**
 * Runs inside the LazyColumn builder, so it declares items rather than composing directly. Each
 * stringResource call therefore sits inside an item lambda, where a composable context exists.
 */
private fun LazyListScope.populateLazyColumn(
    state: SearchLandingState,
    showFilters: Boolean,
    onClickRecentItemDelete: (String) -> Unit,
    onClickRecentItem: (String) -> Unit,
    onClickSuggestedSearch: (String) -> Unit,
) {
    // Emitted before everything else so that it is item 0, the target of the scroll in
    // SearchLandingBody.
    if (state.showLandingWithEmptySearchResults) {
        item {
            LandingWithEmptySearchResults(showFilters)
        }
    }

    val recentTitle = state.recentTitle
    // recentTitle is read into a local so it can be smart-cast to non-null inside the item lambda.
    // The header needs a title, at least one recent search and the flag to be off.
    if (state.recentSearches.isNotEmpty() && !state.showLandingWithEmptySearchResults && recentTitle != null) {
        item {
            RecentOrSuggestedHeaderItem(text = stringResource(recentTitle))
        }
    }
    // Keys are the keyword strings, and keys in a lazy list must be unique, so each keyword may
    // appear only once in recentSearches. These rows are still emitted while the empty-results
    // flag is set. Inside an item the list is non-empty, so only the flag decides whether
    // AnimatedVisibility shows or collapses them. With three keywords, indexes 0 and 1 get a
    // divider and index 2, the lastIndex, does not.
    itemsIndexed(
        items = state.recentSearches,
        key = { _, keyword -> keyword },
    ) { index, keyword ->
        AnimatedVisibility(
            visible = state.recentSearches.isNotEmpty() && !state.showLandingWithEmptySearchResults,
            content = {
                SearchLandingItem(
                    modifier = Modifier.testTag(keyword),
                    state = SearchLandingItemData.DefaultSearchSuggestion(
                        keyword = keyword,
                        leadingIcon = FeatureStringIds.recentIcon,
                        leadingIconContentDescription = "recent search icon",
                        trailingIcon = SearchLandingTrailingIcon(
                            iconId = FeatureStringIds.deleteIcon,
                            iconRotateAngle = null,
                            iconContentDescription = "recent search delete icon",
                            onClickIcon = onClickRecentItemDelete,
                        ),
                    ),
                    onKeywordClick = onClickRecentItem,
                    showDivider = index < state.recentSearches.lastIndex,
                )
            },
        )
    }

    // Unlike the recent header, this header ignores the empty-results flag. Suggestions can
    // therefore show under the no-results message.
    val suggestedTitle = state.suggestedTitle
    if (suggestedTitle != null && state.suggestedSearch.isNotEmpty()) {
        item {
            RecentOrSuggestedHeaderItem(text = stringResource(suggestedTitle))
        }
    }
    // Rows are keyed by the keywordId resource id, so every suggestion needs a distinct keywordId.
    itemsIndexed(
        items = state.suggestedSearch,
        key = { _, item -> item.keywordId },
    ) { index, item ->
        AnimatedVisibility(
            visible = state.suggestedSearch.isNotEmpty(),
            content = {
                val keyword = stringResource(id = item.keywordId)
                val filter = item.filter
                val data = when {
                    // An account-style row is chosen only when filters are enabled and the item
                    // carries a filter. For example, a filtered item with showFilters false falls
                    // through to the default row.
                    showFilters && filter != null -> {
                        SearchLandingItemData.AccountSearchSuggestion(
                            keyword = keyword,
                            leadingIcon = FeatureStringIds.searchIcon,
                            leadingIconContentDescription = "suggested search icon",
                            filter = filter,
                        )
                    }
                    else -> {
                        // The select icon is rotated -45 degrees. Clicking it searches for the
                        // resolved keyword text, not the resource id.
                        SearchLandingItemData.DefaultSearchSuggestion(
                            keyword = keyword,
                            leadingIcon = FeatureStringIds.searchIcon,
                            leadingIconContentDescription = "suggested search icon",
                            trailingIcon = SearchLandingTrailingIcon(
                                iconId = FeatureStringIds.selectIcon,
                                iconRotateAngle = -45f,
                                iconContentDescription = "suggested search select icon",
                                onClickIcon = { onClickSuggestedSearch(keyword) },
                            ),
                        )
                    }
                }
                SearchLandingItem(
                    state = data,
                    onKeywordClick = if (data is SearchLandingItemData.DefaultSearchSuggestion) {
                        { suggestedItem: String -> onClickSuggestedSearch(suggestedItem) }
                    } else {
                        // Account suggestions pass null here, so only default suggestions forward
                        // keyword clicks to onClickSuggestedSearch.
                        null
                    },
                    showDivider = index < state.suggestedSearch.lastIndex,
                )
            },
        )
    }

    // This fallback is always emitted as the last item. It fades in only when both lists are empty
    // and the flag is off; otherwise it stays hidden.
    item {
        AnimatedVisibility(
            visible = state.recentSearches.isEmpty() && state.suggestedSearch.isEmpty() && !state.showLandingWithEmptySearchResults,
            enter = fadeIn(),
            exit = fadeOut(),
            content = animatedVisibilityLambda,
        )
    }
}

/** Shown when there are neither recent nor suggested searches (SearchLandingBodyComposablesKt). */
private val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit = { animatedVisibilityContent() }

/**
 * A left-aligned section title with section padding on the start, top and end, and the smaller
 * item spacing below it.
 */
@Composable
private fun RecentOrSuggestedHeaderItem(
    text: String,
) {
    Row(
        modifier = Modifier
            .padding(
                start = AppTheme.space.sectionPadding(),
                top = AppTheme.space.sectionPadding(),
                end = AppTheme.space.sectionPadding(),
                bottom = AppTheme.space.itemSpacing(),
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = text,
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.sectionHeader(),
        )
    }
}

/**
 * A full-width column of fixed 276dp height that centres an icon, a title and a message, both
 * vertically and horizontally.
 */
@Composable
private fun LandingWithEmptySearchResults(showFilters: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(276.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The not-found icon is tinted with the theme's secondary icon colour.
        Image(
            painter = painterResource(id = IconResources.notFoundIndicator),
            contentDescription = "empty search results icon",
            colorFilter = ColorFilter.tint(AppTheme.colors.iconSecondary()),
        )
        Text(
            text = stringResource(SearchStrings.noResultsTitle),
            modifier = Modifier.padding(top = AppTheme.space.iconSpacing()),
            color = AppTheme.colors.textPrimary(),
            style = AppTheme.typography.title(),
        )
        // The message depends on showFilters: true selects the wording for searches with filters,
        // and false selects the plain no-results wording.
        Text(
            text = when (showFilters) {
                true -> stringResource(SearchStrings.noResultsWithFiltersMessage)
                false -> stringResource(SearchStrings.noResultsMessage)
            },
            modifier = Modifier.padding(top = AppTheme.space.itemSpacing()),
            color = AppTheme.colors.textSecondary(),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body(),
        )
    }
}
