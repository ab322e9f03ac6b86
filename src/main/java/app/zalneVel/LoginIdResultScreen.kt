/*
 * Renders a result screen from a MacIdCreatedUiState. While showProgressbar is true, only a
 * centered progress indicator is drawn. Otherwise it draws a Scaffold with a bottom bar, whose
 * button calls onPrimaryClick, around a scrollable list. The list holds two fixed items followed
 * by either an alias card or a plain info caption, depending on uiState.alias. One remembered lazy
 * list state is shared by the Scaffold and the list, and the screen name and optional analytics
 * object are passed to both the Scaffold and the bottom bar.
 */
package app.zalneVel

import analytics2.Analytics
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import common.CommonStrings
import designsystem.Divider
import resources.StringKeys
import theme.AppTheme
import androidx.compose.ui.draw.shadow
import app.ui.widget.NtbProgressbar
import app.ui.widget.NtbBottomBar
import widget.Scaffold

@Composable
fun LoginIdResultScreen(
    modifier: Modifier = Modifier,
    uiState: MacIdCreatedUiState,
    analytics: Analytics? = null,
    onPrimaryClick: () -> Unit,
) {
    // TopStart is only the default alignment; the progress branch overrides it for its own child
    // with align(Alignment.Center).
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        if (uiState.showProgressbar.not()) {
            // The list state is remembered inside the non-progress branch, so while the progress
            // bar shows, this state leaves composition. When the list returns, it starts again
            // from the top.
            val scrollState = rememberLazyListState()
            // Only the top and bottom of the Scaffold's paddingValues are applied to the list; its
            // start and end use the theme's medium space instead.
            Scaffold(
                topBar = null,
                scaffoldState = scrollState,
                title = stringResource(StringKeys.resultTitle),
                screenName = uiState.screenName,
                analytics = analytics,
                bottomBar = {
                    NtbBottomBar(
                        emptyItemText = stringResource(CommonStrings.primaryButtonText),
                        onEmptyItemTapped = onPrimaryClick,
                        selectAnalyticsName = uiState.screenName,
                        analyticsType = analytics
                    )
                },
                content = { paddingValues ->
                    LazyColumn(
                        modifier =
                        Modifier.padding(
                            start = AppTheme.space.medium,
                            top = paddingValues.calculateTopPadding(),
                            end = AppTheme.space.medium,
                            bottom = paddingValues.calculateBottomPadding()
                        ),
                        state = scrollState
                    ) {
                        // Both leading items take their content from IdResultSingletons and
                        // receive no part of uiState, so they are the same in every state.
                        item(content = IdResultSingletons.iconLambda)
                        item(content = IdResultSingletons.resultLambda)
                        // This third item is always present and picks its content. For example, an
                        // alias of null or "" shows only the caption, while any non-empty alias
                        // shows the card.
                        item {
                            // Shows the alias card only when an alias is available
                            if (!uiState.alias.isNullOrEmpty()) {
                                // This local modifier hides the function's modifier parameter
                                // within this block.
                                val modifier = Modifier
                                    .padding(vertical = AppTheme.space.small)
                                    .shadow(AppTheme.shadow.medium)
                                    .fillMaxWidth()
                                    .background(AppTheme.colors.surface, AppTheme.shape.medium)
                                Box(modifier = modifier) {
                                    Column(
                                        modifier = Modifier.padding(AppTheme.space.small),
                                        horizontalAlignment = Alignment.Start,
                                    ) {
                                        Text(
                                            modifier = Modifier.padding(bottom = AppTheme.space.large),
                                            color = AppTheme.colors.textSecondary,
                                            text = stringResource(StringKeys.aliasLabel),
                                            style = AppTheme.typography.label,
                                        )
                                        // Passing alias as a String here relies on the
                                        // isNullOrEmpty check above ruling out null.
                                        Text(
                                            color = AppTheme.colors.textPrimary,
                                            text = uiState.alias,
                                            style = AppTheme.typography.body
                                        )
                                        Divider(modifier = Modifier.padding(vertical = AppTheme.space.small))
                                        // The card and the fallback show the same resultInfo
                                        // string. Here it is tertiary-colored without extra
                                        // padding, while the fallback uses the primary color with
                                        // medium vertical padding.
                                        Text(
                                            color = AppTheme.colors.textTertiary,
                                            text = stringResource(StringKeys.resultInfo),
                                            style = AppTheme.typography.caption,
                                        )
                                    }
                                }
                            } else {
                                Text(
                                    modifier = Modifier.padding(vertical = AppTheme.space.medium),
                                    color = AppTheme.colors.textPrimary,
                                    text = stringResource(StringKeys.resultInfo),
                                    style = AppTheme.typography.caption,
                                )
                            }
                        }
                    }
                }
            )
        } else {
            // The progress bar replaces the whole Scaffold, so neither the bottom bar nor its
            // button is shown while loading.
            NtbProgressbar(modifier = Modifier.align(Alignment.Center))
        }
    }
}
