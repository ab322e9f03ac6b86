/*
 * Draws a dashboard tile from a TravelTileUiData with three parts: an optional country greeting, a
 * row of quick-action buttons hosted in a classic Android View, and an optional paged banner
 * carousel with dot indicators. The composables read the MqTheme values and the passed data, and
 * keep no state of their own beyond the pager position. Quick-action taps leave through
 * onClickAction.
 */
package app.brand

import android.content.res.ColorStateList
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.ui.theme.MqTheme
import app.ui.util.shadow
import au.com.valrevan.repository.quickaction.model.TravelTileUiData
import au.com.valrevan.widget.DashboardQuickActionView
import designsystem.R as DesignSystemR
import resources.R

/**
 * Text for one banner page, centred; the top padding is space.medium and the other sides are
 * space.small, leaving more room above the text.
 */
@Composable
fun BannerText(bannerText: String){
    val space = MqTheme.space
    val colors = MqTheme.colors
    val typography = MqTheme.typography

    Text(
        modifier = Modifier.padding(
            start = space.small,
            top = space.medium,
            end = space.small,
            bottom = space.small,
        ),
        text = bannerText,
        color = colors.tileContent,
        textAlign = TextAlign.Center,
        style = typography.banner
    )
}

/**
 * The greeting and banner sections appear only when their data is present, while the action row is
 * always composed, with an empty list when quickActions is null.
 */
@Composable
fun DashboardTravelTile(
    modifier: Modifier = Modifier,
    travelTileUiData: TravelTileUiData,
    onClickAction: ((Int, View) -> Unit),
) {
    val space = MqTheme.space
    val colors = MqTheme.colors
    val shadow = MqTheme.shadow
    // The outer padding comes before shadow and background, so it acts as a margin around the
    // card, and the later paddings sit inside it; shape.tile is the shadow radius, while the
    // background uses a fixed 8.dp corner.
    val shape = MqTheme.shape

    // Null when either the country or its greeting is missing, and then the greeting Text below is
    // not composed.
    val countryGreeting = travelTileUiData.country?.countryGreeting

    // Travel tile
    Column(
        modifier = modifier
            .padding(space.medium)
            .fillMaxWidth()
            .shadow(
                shadow = shadow.tile,
                radius = shape.tile
            )
            .background(colors.tileBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = space.small)
            .padding(top = space.large, bottom = space.small)
    ) {
        // Greeting
        countryGreeting?.let {
            // The greeting is wrapped in a localized sentence, and setting it as the content
            // description makes screen readers announce that sentence instead of the raw greeting.
            val greetingDescription = stringResource(R.string.travel_tile_greeting, countryGreeting)
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        contentDescription = greetingDescription
                    },
                text = countryGreeting,
                color = colors.tileContent,
                style = MqTheme.typography.greeting
            )
        }
        // Action buttons
        AndroidView(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = space.small),
            factory = { context ->
                DashboardQuickActionView(
                    context
                ).also { quickActionView ->
                    quickActionView.iconList.forEach { fab ->
                        fab.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                quickActionView.context,
                                DesignSystemR.color.quick_action_background
                            )
                        )
                    }
                    // Binds the quick actions at creation time; a null list becomes an empty one,
                    // and the listener passes each click's id and View unchanged to onClickAction.
                    quickActionView.setQuickActions(
                        travelTileUiData.quickActions ?: emptyList(),
                        listener = object : DashboardQuickActionView.OnQuickActionClickListener {
                            override fun onQuickActionClick(id: Int, view: View) {
                                onClickAction.invoke(id, view)
                            }
                        })
                }
            },
            update = { dashboardQuickActionView ->
                dashboardQuickActionView.iconList.forEach { fab ->
                    fab.backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(dashboardQuickActionView.context, DesignSystemR.color.quick_action_background))
                }
                dashboardQuickActionView.setQuickActions(
                    travelTileUiData.quickActions ?: emptyList(),
                    object : DashboardQuickActionView.OnQuickActionClickListener {
                        // This listener is rebuilt on each update pass, so clicks reach the
                        // onClickAction from the latest composition rather than the one captured
                        // when the View was created.
                        override fun onQuickActionClick(id: Int, view: View) {
                            onClickAction.invoke(id, view)
                        }
                    })
            }
        )

        // Banner
        travelTileUiData.banners?.takeIf { it.isNotEmpty() }?.let {
            // The pager state is kept across recompositions, and its pageCount lambda rereads
            // banners each time, giving zero pages if the list is null.
            val pagerState = rememberPagerState(
                pageCount = { travelTileUiData.banners?.size ?: 0 }
            )
            Column(
                modifier = Modifier
                    .padding(vertical = space.small)
                    .fillMaxWidth()
                    .shadow(
                        shadow = shadow.tile,
                        radius = shape.tile
                    )
                    .background(colors.bannerBackground, RoundedCornerShape(8.dp))
            ) {
                // Each page shows the banner at its index, or an empty string if the list is null
                // when that page is composed.
                HorizontalPager(
                    state = pagerState
                ) { page ->
                    BannerText(travelTileUiData.banners?.get(page) ?: "")
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = space.medium),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // One dot per page; for page 0 of 3 the description gets 1 and 3, a one-based
                    // position, and only the dot at currentPage uses the selected colour.
                    repeat(pagerState.pageCount) {page ->
                        val pageDescription = stringResource(R.string.banner_page_indicator, page + 1, pagerState.pageCount)
                        val indicatorColor = if (pagerState.currentPage == page) MqTheme.colors.indicatorSelected else MqTheme.colors.indicatorUnselected
                        // Padding is applied before clip and background, so it spaces the dots
                        // apart while the circle and its colour cover only the final 8.dp square.
                        Box(
                            modifier = Modifier
                                .semantics {
                                    contentDescription = pageDescription
                                }
                                .padding(horizontal = space.extraSmall)
                                .clip(CircleShape)
                                .background(
                                    color = indicatorColor,
                                )
                                .size(8.dp)
                        )
                    }
                }
            }
        }
    }
}
