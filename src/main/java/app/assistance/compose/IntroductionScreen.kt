/*
 * Builds an introduction screen inside a Scaffold: a top bar with a back action, a scrollable list
 * of content, and a sticky continue button at the bottom. The sticky button's enabled and loader
 * state come only from uiState.buttonLoading. A separate saveable local flag decides whether a
 * floating see-more button is drawn over the list. That flag turns true either when the see-more
 * button is tapped or when the list reports it has been scrolled near its end. Taps on continue,
 * back and the link are passed straight up through the callbacks.
 */
package app.assistance.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import au.com.valrevan.banking.quabeza.viewmodel.FaScreenState
import components.stickyButton
import designsystem.unapproved.compose.drawMarquee
import drawables.R as DrawablesR
import quabeza.R
import icons.IconResources
import kotlinx.coroutines.launch
import app.ui.util.isScrolledToEnd
import app.brand.SeeMoreButton
import theme.AppTheme
import app.compose.CommonTopAppBar

/**
 * Keeps no state beyond the see-more flag and the list scroll position. Navigation and loading are
 * owned by the caller through uiState and the three callbacks, which default to doing nothing.
 */
@Composable
fun IntroductionScreen(
    modifier: Modifier = Modifier,
    uiState: FaScreenState.IntroductionState,
    onContinue: () -> Unit = {},
    onBack: () -> Unit = {},
    onLinkClick: (String) -> Unit = {}
) {
    // rememberSaveable keeps this across configuration changes, so a see-more button that was
    // dismissed stays hidden after rotation. The code only ever sets it to true, never back to
    // false.
    var buttonLoading by rememberSaveable { mutableStateOf(false) }
    // The scope is tied to this composition, so the scroll animation launched on it is cancelled
    // if the screen leaves composition.
    val scope = rememberCoroutineScope()

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            CommonTopAppBar(
                title = stringResource(R.string.financial_assistance_hardship),
                backgroundColor = AppTheme.colors.background,
                onNavigationClick = onBack
            )
        },
        bottomBar = {
            stickyButton(
                text = stringResource(R.string.btn_lbl_continue),
                onClick = onContinue,
                isEnabled = !uiState.buttonLoading,
                hasLoader = uiState.buttonLoading
            )
        },
        containerColor = AppTheme.colors.background
    ) { innerPadding ->

        val listState = rememberLazyListState()
        // Converts the theme's large spacing from dp to pixels at the current density, so the
        // near-end threshold scales with the screen; for example, a 24dp value at density 2.0
        // would give 48px.
        val maxScrollPx = LocalDensity.current.run { AppTheme.space.large.toPx() }
        // Becomes true once the list has been scrolled close enough to its end
        val canScroll = listState.isScrolledToEnd(maxScrollPx)
        // The Box lets the see-more button be aligned over the bottom of the list instead of being
        // placed after it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                state = listState,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The first two list items are composables held as lambdas on
                // IntroductionScreenComposables and passed directly as item content.
                item(content = IntroductionScreenComposables.loadingLambda)
                item(content = IntroductionScreenComposables.introductionLambda)
                // This third and last item holds the heading, the info chip, the description and
                // the link card, so scrolling to the last item means scrolling into this block.
                item {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = AppTheme.space.medium)
                    ) {
                        Text(
                            text = stringResource(R.string.introduction_heading),
                            modifier = Modifier.fillMaxWidth(),
                            color = AppTheme.colors.textPrimary,
                            style = AppTheme.typography.heading
                        )

                        Spacer(Modifier.height(height = AppTheme.space.small))

                        // wrapContentSize keeps the tinted, rounded background only as wide as the
                        // icon and label, not the full column width.
                        Box(
                            modifier = Modifier
                                .wrapContentSize()
                                .background(AppTheme.colors.surfaceVariant, AppTheme.shapes.medium)
                        ) {
                            Row(
                                modifier = Modifier
                                    .padding(vertical = AppTheme.space.xSmall, horizontal = AppTheme.space.small),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // A null contentDescription makes accessibility services skip the
                                // icon and read only the label beside it.
                                Icon(
                                    painter = painterResource(DrawablesR.drawable.ic_info),
                                    contentDescription = null,
                                    tint = AppTheme.colors.iconPrimary
                                )

                                Spacer(Modifier.width(width = AppTheme.space.small))

                                Text(
                                    text = stringResource(R.string.introduction_info_label),
                                    color = AppTheme.colors.textSecondary,
                                    style = AppTheme.typography.label
                                )
                            }
                        }

                        Spacer(Modifier.height(height = AppTheme.space.small))

                        Text(
                            text = stringResource(R.string.security_description),
                            color = AppTheme.colors.textSecondary,
                            style = AppTheme.typography.body
                        )

                        Spacer(Modifier.height(height = AppTheme.space.medium))

                        // Link
                        val linkUrl = stringResource(R.string.introduction_link_url)
                        // The URL is resolved from resources during composition and captured by
                        // the click lambda, so onLinkClick receives the string for the current
                        // locale.
                        drawMarquee(
                            modifier = Modifier.fillMaxWidth(),
                            heading = IconResources.externalLink,
                            title = stringResource(R.string.introduction_link_title),
                            description = stringResource(R.string.introduction_link_subtitle),
                            actionTitle = stringResource(R.string.introduction_link_label),
                            onCtaClick = { onLinkClick(linkUrl) }
                        )

                        Spacer(Modifier.height(height = AppTheme.space.medium))
                    }
                }
            }
            // The see-more button is hidden by removing it from composition once the flag turns
            // true.
            if (!buttonLoading){
                // The flag is set right after the scroll is launched, without waiting for the
                // animation, so the button disappears as the scroll starts.
                SeeMoreButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 16.dp),
                    onClick = {
                        scope.launch {
                            // This counts all items, not only the visible ones. With three items
                            // the count is 3, so lastIndex is 2.
                            val lastIndex = listState.layoutInfo.totalItemsCount - 1
                            // Scrolls to the last item, passing the offset of the last currently
                            // visible item as the scroll offset within that item.
                            listState.animateScrollToItem(
                                lastIndex,
                                listState.layoutInfo.visibleItemsInfo.last().offset
                            )
                        }
                        buttonLoading = true
                    }
                )
            }
        }
        // This check runs on each recomposition of the scaffold content. The first time the list
        // reports it is near its end, the flag is set and the see-more button drops out, so a user
        // who scrolls by hand never has to tap it.
        if (canScroll) buttonLoading = true
    }
}
