/*
 * Renders the search insights panel as one of four fixed-height boxes chosen from a
 * SearchInsightsState: a centred spinner with loading text, an empty-result message, an error icon
 * with message, or an embedded SearchInsightsView. The three flags are tested in order, so the
 * embedded view appears only when all of them are false. Each box ends with a divider pinned to
 * its bottom edge. The state and listener are handed to the embedded view when it is created and
 * again on recomposition.
 */
package app.search.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import designsystem.Divider
import designsystem.Spinner
import mqui.compose.Variant
import icons.Drawables
import app.pbsearch.di.SearchInsightsListener
import search.insights.SearchInsightsView
import strings.SearchStrings
import theme.AppTheme

@Composable
fun SearchInsights(
    state: SearchInsightsState,
    searchInsightsListener: SearchInsightsListener
) {
    // The first true flag wins: with both the spinner and error flags set, only the spinner shows,
    // and empty takes precedence over error.
    when {
        state.showSearchInsightsSpinner -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(345.dp),
            ) {
                // The column fills the whole 345.dp box, so Arrangement.Center places the spinner
                // and its text in the box's vertical middle.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                    Spinner(variant = Variant.BRAND)
                    Text(
                        text = stringResource(SearchStrings.searchInsightsLoading),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = AppTheme.space.small),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyLarge,
                    )
                }

                // The divider is the box's last child, so it is drawn over the column along the
                // bottom edge instead of being stacked below it.
                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                )
            }
        }
        state.emptyInsightsResult -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(100.dp),
            ) {
                // Centring comes from the box alignment because the text does not fill the width;
                // textAlign only affects lines that wrap.
                Text(
                    text = stringResource(SearchStrings.searchInsightsEmpty),
                    modifier = Modifier
                        .align(Alignment.Center),
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.typography.bodyMedium
                )

                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                )
            }
        }
        state.searchInsightsError -> {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(217.dp),
            ) {
                Column(modifier = Modifier
                    .align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    Image(painter = painterResource(Drawables.errorIcon),
                        contentDescription = "error icon")
                    Text(
                        text = stringResource(SearchStrings.searchInsightsError),
                        modifier = Modifier
                            .padding(top = AppTheme.space.medium),
                        color = AppTheme.colors.textPrimary,
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.bodyMedium
                    )
                }
                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                )
            }
        }
        else -> {
            // This branch also covers a default SearchInsightsState(), where stats is still null
            // and no flag is set.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(360.dp),
            ) {
                // The factory runs once when this branch enters composition, so the update block
                // passes later state changes on to the view.
                AndroidView(factory = { context ->
                    SearchInsightsView(context).apply {
                        showSearchInsights(state, searchInsightsListener)
                    }
                }, update = { view ->
                    view.showSearchInsights(state, searchInsightsListener)
                })

                // Only this divider is lifted 5.dp above the bottom edge; the other three sit
                // flush with it.
                Divider(modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 5.dp)
                    .align(Alignment.BottomCenter),
                )
            }
        }
    }
}
