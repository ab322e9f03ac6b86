/*
 * Sample search landing screens built from fixed data. Most functions wrap the shared
 * SearchLandingBody in a Box filled with the theme background and pass it a hand-built
 * SearchLandingState with no-op click callbacks, so only the layout for each state is shown. The
 * states vary only in which of the recent and suggested sections they fill. The one exception lays
 * out an empty landing state directly: icon, title and centred description.
 */
package app.search.compose

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.feature.FeatureStringIds
import strings.SearchStrings
import app.ui.theme.AppTheme
import app.util.StableList
import au.com.valrevan.banking.pbsearch.view.compose.SuggestedSearchItem

/**
 * Fills only the suggestions section with four plain items that have no filter, so the recent
 * section falls back to the state's defaults.
 */
@Composable
internal fun suggestionsContent() {
// The background Box keeps the theme colour behind the body, and TopStart pins the body to the
// top-left corner.
Box(modifier = Modifier.background(color = AppTheme.colors.background), contentAlignment = Alignment.TopStart) {
        SearchLandingBody(
state = SearchLandingState(
                suggestedTitle = SearchStrings.suggestionsTitle,
                suggestedSearch = listOf(
                        SuggestedSearchItem(SearchStrings.suggestedSearchFirst),
                        SuggestedSearchItem(SearchStrings.suggestedSearchSecond),
                        SuggestedSearchItem(SearchStrings.suggestedSearchThird),
                        SuggestedSearchItem(SearchStrings.suggestedSearchFourth)
                    )
            ),
            onClickRecentItem = {},
            onClickRecentItemDelete = {},
            onClickSuggestedSearch = {},
        )
    }
}

/**
 * Each item takes its label from SearchStrings as is, but its filter goes through stringResource
 * first. So the filter is a String resolved during composition and follows the current locale.
 */
@Composable
internal fun suggestionsWithHintsContent() {
Box(modifier = Modifier.background(color = AppTheme.colors.background), contentAlignment = Alignment.TopStart) {
        SearchLandingBody(
state = SearchLandingState(
                suggestedTitle = SearchStrings.suggestionsTitle,
                suggestedSearch = listOf(
                        SuggestedSearchItem(
                            SearchStrings.hintedSearchFirst,
                            filter = stringResource(SearchStrings.hintedSearchFirstHint),
                        ),
                        SuggestedSearchItem(
                            SearchStrings.hintedSearchSecond,
                            filter = stringResource(SearchStrings.hintedSearchSecondHint),
                        ),
                        SuggestedSearchItem(
                            SearchStrings.hintedSearchThird,
                            filter = stringResource(SearchStrings.hintedSearchThirdHint),
                        ),
                    )
            ),
            onClickRecentItem = {},
            onClickRecentItemDelete = {},
            onClickSuggestedSearch = {},
        )
    }
}

/**
 * Combines both sections: three fixed brand names under the brands title, then the same four
 * suggestions used by suggestionsContent.
 */
@Composable
internal fun brandListContent() {
Box(modifier = Modifier.background(color = AppTheme.colors.background), contentAlignment = Alignment.TopStart) {
        SearchLandingBody(
state = SearchLandingState(
                recentTitle = SearchStrings.brandsTitle,
                recentSearches = StableList(
                        listOf("Coles", "BP", "Acme Company")
                    ),
                suggestedTitle = SearchStrings.suggestionsTitle,
                suggestedSearch = listOf(
                        SuggestedSearchItem(SearchStrings.suggestedSearchFirst),
                        SuggestedSearchItem(SearchStrings.suggestedSearchSecond),
                        SuggestedSearchItem(SearchStrings.suggestedSearchThird),
                        SuggestedSearchItem(SearchStrings.suggestedSearchFourth)
                    )
            ),
            onClickRecentItem = {},
            onClickRecentItemDelete = {},
            onClickSuggestedSearch = {},
        )
    }
}

/**
 * Builds the empty landing layout here instead of calling SearchLandingBody, inset by the theme's
 * container horizontal and vertical spacing.
 */
@Composable
internal fun AnimatedVisibilityScope.animatedVisibilityContent() {
val padding = AppTheme.space.containerVertical

Box(
        modifier = Modifier.padding(
horizontal = AppTheme.space.containerHorizontal,
vertical = padding
        ),
        contentAlignment = Alignment.TopStart
    ) {
// CenterHorizontally centres the icon and both texts on the column's axis. Arrangement.Top stacks
// them from the top of the padded Box.
Column(
verticalArrangement = Arrangement.Top,
horizontalAlignment = Alignment.CenterHorizontally
        ) {
Image(
painter = painterResource(id = FeatureStringIds.searchEmptyLandingIcon),
contentDescription = "account search empty landing state icon"
            )

// Top padding from the theme separates the title from the icon above it.
Text(
text = stringResource(SearchStrings.emptyLandingTitle),
modifier = Modifier.padding(
top = AppTheme.space.titleTop
                ),
color = AppTheme.colors.textPrimary,
style = AppTheme.typography.title
            )

Text(
text = stringResource(SearchStrings.emptyLandingDescription),
modifier = Modifier.padding(

horizontal = 28.dp,
vertical = AppTheme.space.bodyVertical
                ),
color = AppTheme.colors.textSecondary,
style = AppTheme.typography.body,
textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Fills only the recent section with the brand names, leaving suggestions at the state's defaults.
 */
@Composable
internal fun brandSuggestionsContent() {
Box(modifier = Modifier.background(color = AppTheme.colors.background), contentAlignment = Alignment.TopStart) {
        SearchLandingBody(
state = SearchLandingState(
                recentTitle = SearchStrings.brandsTitle,
                recentSearches = StableList(
                        listOf("Coles", "BP", "Acme Company")
                    )
            ),
            onClickRecentItem = {},
            onClickRecentItemDelete = {},
            onClickSuggestedSearch = {},
        )
    }
}

/**
 * SearchLandingState() with no arguments shows the body with every section at its default. This is
 * the baseline the other samples build on.
 */
@Composable
internal fun headerContent() {
Box(modifier = Modifier.background(color = AppTheme.colors.background), contentAlignment = Alignment.TopStart) {
        SearchLandingBody(
state = SearchLandingState(),
            onClickRecentItem = {},
            onClickRecentItemDelete = {},
            onClickSuggestedSearch = {},
        )
    }
}
