/*
 * Builds the accounts dashboard screen, with a scrolling column of account cards and alerts and a
 * header pinned over it that shrinks and fades as the page scrolls and stretches when the user
 * pulls down to refresh. The header's measured height drives both gestures. Scrolling turns the
 * scroll position into a 0–1 fraction, stores it in the shared scroll state and moves the header
 * up. Pulling collects drag deltas into an offset that moves the header and content, and releasing
 * a full pull calls onRefresh and resets everything. Each card hides itself with an animation when
 * its data is empty or blank.
 */
package app.ui.state

import android.widget.TextView
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.math.MathUtils
import au.com.valrevan.repository.omnichannel.account.PriveTro
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import app.brand.DashboardHeader
import app.brand.DashboardHeaderUiState
import app.brand.DashboardTravelTile
import app.ui.theme.MqTheme
import androidx.compose.animation.AnimatedVisibility
import au.com.valrevan.R
import app.dashboard.bottomnav.LayoutIds
import app.dashboard.bottomnav.AccountListCard
import app.compose.AlertCardLayout
import app.resources3.Drawables
import textutil.fromHtml
import accounts.ui.AccountItemData
import app.util3.ImmutableList
import app.util3.dpToPx
import app.util3.pxToDp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.tan

/**
 * Used only in the over-pull formula: each further maxDistance of pull past the limit adds twice
 * this distance to the content offset.
 */
private val pullThresholdDp = 20.dp
/**
 * A pull of this length counts as complete: pullDistance reaches 1 here and a release then
 * triggers a refresh.
 */
private val pullMaxDistance = 200.dp

/**
 * Keeps the stored fraction in 0–1 and maps NaN to 0, so a 0/0 division cannot leak into the
 * state.
 */
var MutableState<AccountsUiScrollState>.scrollPercentage: Float
    get() = value.scrollPercentageOfContentToTopBar
    set(scrollPercentage) {
        // Skips the copy when nothing changed, so observers of the state are not invalidated
        // needlessly.
        if (scrollPercentage == value.scrollPercentageOfContentToTopBar) {
            return
        }
        val coercedPercentage = if (!scrollPercentage.isNaN()) MathUtils.clamp(scrollPercentage, 0f, 1f) else 0f
        value = value.copy(coercedPercentage)
    }

/**
 * Scroll and pull share topOffset and pullScale. Scrolling writes negative offsets and smaller
 * scales, pulling writes positive offsets and larger scales, and release sets them back to 0dp and
 * 1.
 */
@OptIn(ExperimentalMaterialApi::class)
@Suppress("CyclomaticComplexMethod")
@Composable
fun DallaNoUi(
    modifier: Modifier = Modifier,
    dallaNoUiState: DallaNoUiState,
    isPageScrollingDownState: MutableState<Boolean> = mutableStateOf(false),
    accountsPageScrollState: MutableState<AccountsUiScrollState>
) {
    val LocalContext = LocalContext.current
    // Holds 0 until the header's onSizeChanged runs; the scroll effect and the pull formulas
    // divide by it.
    val headerHeightPx: MutableFloatState = remember { mutableFloatStateOf(0f) }
    val pullScale: MutableFloatState = remember { mutableFloatStateOf(1f) }
    val pullAlpha: MutableFloatState = remember { mutableFloatStateOf(1f) }
    // Vertical offset of the pinned header: negative while scrolled, positive while pulled.
    val topOffset: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    val pullIndicatorOffset: MutableState<Dp> = remember { mutableStateOf(0.dp) }
    // Fraction 0–1 of pullMaxDistance covered by the current pull; written only by the effect on
    // pullOffset.
    val pullDistance: MutableFloatState = remember { mutableFloatStateOf(0f) }
    // Raw pull length in px, summed from drag deltas and never below zero.
    val pullOffset: MutableFloatState = remember { mutableFloatStateOf(0f) }
    // -1 means no baseline yet, so the first measured scroll position sets no direction.
    val lastScrolledDistance: MutableIntState = remember { mutableIntStateOf(-1) }
    // Rebuilds the header state only when one of the five keyed fields changes; the profile switch
    // is always shown.
    val accountsTileData by remember(
        dallaNoUiState.profileBitmap,
        dallaNoUiState.profileIcon,
        dallaNoUiState.isLoggedIn,
        dallaNoUiState.welcomeMessage,
        dallaNoUiState.isRefreshing,
    ) {
        derivedStateOf {
            DashboardHeaderUiState(
                profileBitmap = dallaNoUiState.profileBitmap,
                profileIcon = dallaNoUiState.profileIcon,
                welcomeMessage = dallaNoUiState.welcomeMessage,
                isLoggedIn = dallaNoUiState.isLoggedIn,
                isRefreshing = dallaNoUiState.isRefreshing,
                showProfileSwitch = true
            )
        }
    }

    val columnState = rememberScrollState()
    LaunchedEffect(columnState.value) {
        // Doing nothing before the header is measured avoids dividing by zero below and delays
        // setting the direction baseline until then.
        if (headerHeightPx.floatValue == 0f) return@LaunchedEffect

        if (lastScrolledDistance.intValue == -1) {
            lastScrolledDistance.intValue = columnState.value
        } else {
            // An unchanged position leaves the direction flag as it was.
            if (columnState.value > lastScrolledDistance.intValue) {
                isPageScrollingDownState.value = true
                logScrollDebug("scrollState:${columnState.value} lastScrolledDistance:${lastScrolledDistance.intValue}. isPageScrollingDownState:${isPageScrollingDownState.value}")
            } else if (columnState.value < lastScrolledDistance.intValue) {
                isPageScrollingDownState.value = false
                logScrollDebug("scrollState:${columnState.value} lastScrolledDistance:${lastScrolledDistance.intValue}. isPageScrollingDownState:${isPageScrollingDownState.value}")
            }
            lastScrolledDistance.intValue = columnState.value
        }

        // For example, a 400px header scrolled 100px gives 0.25: header moved up 50px, scale 0.75,
        // alpha 0.5. At 200px the alpha is already 0, while the scale only reaches 0 at 400px.
        val scrollPercentage = MathUtils.clamp(columnState.value / headerHeightPx.floatValue, 0f, 1f)
        accountsPageScrollState.scrollPercentage = scrollPercentage
        topOffset.value = -pxToDp(headerHeightPx.floatValue * scrollPercentage / 2, LocalContext).dp
        pullScale.floatValue = MathUtils.clamp(1f - scrollPercentage, 0f, 1f)
        pullAlpha.floatValue = MathUtils.clamp(1f - (scrollPercentage / 0.5f), 0f, 1f)
    }

    // Example at density 2: max distance 400px, so a 200px pull gives 0.5 and 400px or more gives
    // 1.
    LaunchedEffect(pullOffset.floatValue) {
        if (pullOffset.floatValue > 0f) {
            pullDistance.floatValue = MathUtils.clamp(
                pullOffset.floatValue / dpToPx(pullMaxDistance, LocalContext),
                0f,
                1f
            )
        } else {
            pullDistance.floatValue = 0f
        }
    }

    // Returns only the delta actually applied. With an offset of 30 and a delta of -50, the offset
    // stops at 0 and -30 is consumed, so the rest of the upward drag is left for the list's own
    // scrolling.
    fun onPull(pullDelta: Float): Float {
        val newOffset = (pullOffset.floatValue + pullDelta).coerceAtLeast(0f)
        val consumed = newOffset - pullOffset.floatValue
        pullOffset.floatValue = newOffset
        // Visuals update only while the pull is shorter than the header; past that they stay at
        // their last values until release resets them.
        if (0f < pullOffset.floatValue && pullOffset.floatValue < headerHeightPx.floatValue) {
            // The cosine factor runs from 1 down to cos(π/6) ≈ 0.87 over the header height. A
            // 300px pull on a 600px header gives 300 × cos(π/12) / 5 ≈ 58px.
            topOffset.value = pxToDp(
                (pullOffset.floatValue * cos(pullOffset.floatValue / headerHeightPx.floatValue * PI / 6) / 5).toFloat(),
                LocalContext
            ).dp
            // The tan argument stays below 1/13 here, so the header grows by at most about 8%.
            pullScale.floatValue = tan(pullOffset.floatValue / 13 / headerHeightPx.floatValue) + 1f
            val thresholdPx = dpToPx(pullThresholdDp, LocalContext)
            val maxDistancePx = dpToPx(pullMaxDistance, LocalContext)
            // Past the maximum distance the content moves more slowly than the finger
            pullIndicatorOffset.value = if (pullOffset.floatValue < maxDistancePx) {
                pxToDp(pullOffset.floatValue, LocalContext).dp
            } else {
                pxToDp(maxDistancePx + (pullOffset.floatValue - maxDistancePx) * 2 / maxDistancePx * thresholdPx, LocalContext).dp
            }
        }
        return consumed
    }

    // Reads pullDistance as last set by the effect above. Returning 0 leaves the fling velocity
    // unconsumed.
    fun onPullRelease(flingVelocity: Float): Float {
        if (pullDistance.floatValue >= 1f) {
            dallaNoUiState.onRefresh()
        }
        // pullAlpha is not touched here; only the scroll effect sets it.
        if (pullOffset.floatValue > 0f || pullIndicatorOffset.value > 0.dp) {
            topOffset.value = 0.dp
            pullIndicatorOffset.value = 0.dp
            pullScale.floatValue = 1f
        }
        // Zeroing the offset also makes the pull effect reset pullDistance to 0.
        pullOffset.floatValue = 0f
        return 0f
    }

    // Pull-to-refresh is enabled only while logged in.
    Box(
        modifier = modifier
            .fillMaxSize()
            .pullRefresh(::onPull, ::onPullRelease, dallaNoUiState.isLoggedIn)
    ) {
        // The header is not part of this scrolling column; it is drawn over it in the same Box.
        Column(
            modifier = Modifier
                .testTag("TAG_ACCOUNTS_PAGE")
                .fillMaxSize()
                .verticalScroll(columnState)
                .animateContentSize(tween(300))
        ) {
            // Reserves the header's measured height so the first card starts below the pinned
            // header.
            Spacer(Modifier.height(pxToDp(headerHeightPx.floatValue, LocalContext).dp))
            // Moves all cards down with the pull indicator offset while pulling.
            Column(modifier = Modifier.offset(y = pullIndicatorOffset.value)) {
                dallaNoUiState.run {
                    // The fallback TravelTileUiData() keeps the tile composable while it animates
                    // out after the data becomes null.
                    AnimatedVisibility(
                        visible = travelTileUiData != null
                    ) {
                        DashboardTravelTile(
                            travelTileUiData = travelTileUiData ?: TravelTileUiData(),
                            onClickAction = { index, _ -> onTravelQuickActionClicked(index) },
                        )
                    }
                    DashboardError(
                        error = error,
                    )
                    DashboardWarning(
                        warning = warning,
                    )
                    DashboardAnnouncement(
                        announcement = announcement,
                    )
                    // The hasMore flag is passed as isRefreshing and ends up deciding whether
                    // "view all" is shown.
                    FavouriteAccountListCard(
                        accounts = favouriteAccounts,
                        isRefreshing = hasMoreFavouriteAccounts,
                        onViewAll = onClickViewAllFavouriteAccounts,
                        onAccountClick = { onClickAccountItem(it, true) },
                    )
                    // A zero-height marker that only gives tests a tagged position after the
                    // favourites card.
                    Spacer(
                        Modifier
                            .height(0.dp)
                            .testTag("TAG_BOTTOM_OF_FAVOURITES")
                    )
                    AllAccountListCard(
                        accounts = allAccounts,
                        isRefreshing = hasMoreAllAccounts,
                        onAllAccountsClick = onClickViewAllAccounts,
                        onAccountClick = { onClickAccountItem(it, false) },
                    )
                    Spacer(
                        Modifier
                            .height(MqTheme.spacing.extraLarge)
                            .testTag("TAG_BOTTOM_OF_ALL_ACCOUNTS")
                    )
                }
            }
        }
        // Declared after the scroll column so it draws on top; its measured height, 51dp gap
        // included, feeds headerHeightPx.
        Column(
            modifier = Modifier
                .offset(y = topOffset.value)
                .onSizeChanged { headerHeightPx.floatValue = it.height.toFloat() }
        ) {
            Spacer(Modifier.height(51.dp))
            DashboardHeader(
                Modifier
                    .scale(pullScale.floatValue)
                    .alpha(pullAlpha.floatValue),
                accountsTileData,
                dallaNoUiState.onLoginStateToggled,
                dallaNoUiState.onClickProfileImage,
            )
        }
    }
}

/**
 * Hidden with an animation when there are no favourites; isRefreshing decides whether "view all"
 * is shown.
 */
@Composable
private fun FavouriteAccountListCard(
    accounts: ImmutableList<AccountItemData>,
    isRefreshing: Boolean,
    onViewAll: () -> Unit,
    onAccountClick: (PriveTro) -> Unit,
) {
    AnimatedVisibility(
        visible = accounts.isNotEmpty()
    ) {
        AccountListCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = MqTheme.spacing.large, end = MqTheme.spacing.large)
                .animateContentSize(tween(300)),
            title = stringResource(LayoutIds.favouriteTitle),
            itemPrefix = "TAG_FAVOURITE_ACCOUNT_ITEM_",
            accountList = accounts,
            actionName = stringResource(LayoutIds.favouriteTag),
            showViewAll = isRefreshing,
            onClickAccountItem = onAccountClick,
            onClickViewAllAccounts = { onViewAll() }
        )
    }
}

/**
 * Same as the favourites card, but with top padding, the all-accounts strings and the all-accounts
 * tag prefix.
 */
@Composable
private fun AllAccountListCard(
    accounts: ImmutableList<AccountItemData>,
    isRefreshing: Boolean,
    onAllAccountsClick: () -> Unit,
    onAccountClick: (PriveTro) -> Unit,
) {
    AnimatedVisibility(
        visible = accounts.isNotEmpty()
    ) {
        AccountListCard(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = MqTheme.spacing.large, end = MqTheme.spacing.large, top = MqTheme.spacing.large)
                .animateContentSize(tween(300)),
            title = stringResource(LayoutIds.allTitle),
            itemPrefix = "TAG_ALL_ACCOUNT_ITEM_",
            accountList = accounts,
            actionName = stringResource(LayoutIds.allTag),
            showViewAll = isRefreshing,
            onClickAccountItem = onAccountClick,
            onClickViewAllAccounts = { onAllAccountsClick() }
        )
    }
}



@Composable
private fun DashboardAnnouncement(
    announcement: String?,
) {
    AnimatedVisibility(
        visible = announcement.isNullOrBlank().not()
    ) {
        // Keeps the last non-blank text, so the TextView still shows it while the card animates
        // out after the announcement clears.
        val announcementState = remember { mutableStateOf(announcement ?: "") }
        if (!announcement.isNullOrBlank()){
            announcementState.value = announcement
        }
        Surface(
            modifier = Modifier.padding(start = 9.dp, top = 2.dp, end = 9.dp, bottom = MqTheme.spacing.medium),
            shape = RoundedCornerShape(8.dp),
            color = MqTheme.colors.background,
            elevation = 4.dp
        ) {
            // The factory builds the TextView once with the announcement style; update sets the
            // HTML-parsed text on each recomposition that reads a new value.
            AndroidView(
                factory = { context ->
                    TextView(
                        context, null, 0,
                        R.style.AnnouncementText
                    ).apply {
                        setTextColor(
                            context.getColor(R.color.textPrimary))
                    }
                },
                modifier = Modifier.padding(20.dp),
                update = {
                    it.text = announcementState.value.fromHtml()
                }
            )
        }
    }
}

@Composable
private fun DashboardError(
    error: String?,
) {
    // A blank but non-null error keeps the card hidden. The content draws only while error is
    // non-null, which also smart-casts it for Text.
    AnimatedVisibility(
        visible = error.isNullOrBlank().not(),
    ) {
        if (error != null) {
            Box(
                modifier = Modifier
                    .padding(horizontal = MqTheme.spacing.small)
                    .padding(bottom = MqTheme.spacing.small)
                    .background(MqTheme.colors.errorBackground)
            ) {
                Text(
                    text = error,
                    modifier = Modifier
                        .padding(horizontal = 5.dp, vertical = 3.dp)
                        .fillMaxSize(),
                    color = MqTheme.colors.error,
                    textAlign = TextAlign.Center,
                    style = MqTheme.typography.body
                )
            }
        }
    }
}

@Composable
private fun DashboardWarning(
    warning: String?,
) {
    // Shown only for a non-blank warning; the null check lets warning be passed to Text as a
    // String.
    AnimatedVisibility(
        visible = warning.isNullOrBlank().not(),
    ) {
        if (warning != null) {
            AlertCardLayout(
                Modifier
                    .padding(start = 9.dp, end = 9.dp, bottom = MqTheme.spacing.medium),
                MqTheme.colors.background,
                MqTheme.colors.warningBorder
            ) {
                Row(
                    modifier = Modifier.padding(MqTheme.spacing.medium)
                ) {
                    Spacer(Modifier.width(4.dp))
                    // Aligned to the top so the icon stays level with the first line when the text
                    // wraps.
                    Image(
                        painterResource(Drawables.warning),
                        "Warning icon",
                        Modifier.align(Alignment.Top)
                    )
                    Text(
                        modifier = Modifier.padding(start = MqTheme.spacing.small),
                        text = warning,
                        color = MqTheme.colors.textWarning,
                        style = MqTheme.typography.body
                    )
                }
            }
        }
    }
}

// Scroll debug messages are discarded in this build.
private fun logScrollDebug(message: String) {}
