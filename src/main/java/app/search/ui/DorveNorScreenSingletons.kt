/*
 * Holds composable lambdas as values of one object, so callers reuse the same lambda instances
 * instead of building new ones on each composition. The public ones take a LazyItemScope receiver
 * so they can be passed straight in as lazy list item content: spacers, a loading row and a bottom
 * spacer. The private ones are previews: one shows a single suggestion on a themed surface, and
 * one builds a DorveNorScreenState, converts it with toSearchScreenState and draws SearchScreen
 * over a background image.
 */
package app.search.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources3.Drawables
import searchresources.SearchStrings
import app.ui.compose.LoadingSpinner
import app.icons.IconDrawables
import search.filters.ui.SearchFilterValues
import tooltip3.toSearchScreenState
import app.ui.theme.AppTheme

// Shared composable lambdas used by the search screen and its previews.
internal object DorveNorScreenSingletons {

    /**
     * The tint comes from AppTheme, so the icon follows the current theme colours, and the literal
     * "back" is its content description.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painterResource(IconDrawables.back),
            "back",
            tint = AppTheme.colors.iconTint
        )
    }

    /**
     * Has the same height as itemSpacer; changing one does not change the other.
     */
    val headerSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.spacing.large))
    }

    val itemSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(AppTheme.spacing.large))
    }

    /**
     * Lays out a spinner followed by the searching label, aligned to the start and centred
     * vertically so the spinner lines up with the text.
     */
    val loadingRow: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only the start gets padding here, because the label's own padding supplies the gap
            // between spinner and text.
            LoadingSpinner(
                Modifier
                    .padding(start = AppTheme.spacing.small)
                    .size(AppTheme.spacing.iconSmall)
            )
            // The arguments are, in order, the text, the modifier and the colour, and the small
            // padding is applied on all four sides.
            Text(
                stringResource(SearchStrings.searching),
                Modifier.padding(AppTheme.spacing.small),
                AppTheme.colors.secondaryText,
                style = AppTheme.typography.bodyMedium
            )
        }
    }

    // Bottom spacer that also leaves room for the navigation bar.
    val bottomInsetSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            Modifier
                .padding(bottom = AppTheme.spacing.extraLarge)
                .windowInsetsBottomHeight(WindowInsets.navigationBars)
        )
    }

    /**
     * Renders one suggestion built from a keyword line and a categories line.
     */
    private val suggestionPreview: @Composable () -> Unit = {
        SearchSuggestionItem(SearchScreenState.SearchSuggestion("Lookup 'tax'", "Categories: Tax / Stamp Duty"))
    }

    /**
     * Reuses suggestionPreview as the content, so the item is shown on the theme's surface colour.
     */
    private val suggestionSurfacePreview: @Composable () -> Unit = {
        Surface(
            Modifier.background(AppTheme.colors.surface),
            content = suggestionPreview
        )
    }

    /**
     * The Box stacks its children, so the background image is drawn first and the screen is laid
     * over it.
     */
    private val screenPreview: @Composable () -> Unit = {
        Box {
            // Crop fills the whole box while keeping the image's aspect ratio, trimming whatever
            // overflows.
            Image(
                painterResource(Drawables.background),
                "background",
                Modifier.fillMaxWidth().fillMaxHeight(),
                contentScale = ContentScale.Crop
            )
            // The page state is NoTransactions with three suggestions, so the preview shows the
            // empty-results layout. Every callback is a no-op.
            SearchScreen(
                DorveNorScreenState(
                    "Transaction Account Name",
                    "",
                    100,
                    searchbarPlaceholders = listOf("Search keywords", "Search by amount, category, date, tags and type"),
                    isForceRefresh = false,
                    isInSelectionMode = false,
                    isLoading = false,
                    pageState = DorveNorScreenState.SearchContentState.NoTransactions(
                        "No Transactions",
                        "There are no results matching this search.\nTry one of our suggested search terms.",
                        listOf(
                            DorveNorScreenState.SearchSuggestion("keyword 1", "filter 1"),
                            DorveNorScreenState.SearchSuggestion("keyword 2", "filter 2"),
                            DorveNorScreenState.SearchSuggestion("keyword 3", "filter 3")
                        )
                    )
                ).toSearchScreenState(SearchFilterValues()),
                null,
                null,
                null,
                null,
                onClickBack = {},
                onSearchKeywordChanged = {},
                onClickSearch = {},
                onClickClear = {},
                onForceRefresh = {},
                onScrollToBottom = {},
                onClickFilter = {}
            )
        }
    }
}
