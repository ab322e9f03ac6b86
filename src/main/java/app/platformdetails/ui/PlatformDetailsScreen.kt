/*
 * Renders the access-details screen for one connected platform: a card identifying the platform,
 * then a titled card listing its consents. PlatformDetailsScreen holds no state of its own beyond
 * the remembered scroll position. It receives a ready-made uiState and callbacks from its caller.
 * It hands the platform to PlatformSection and the consent list to PlatformConsents, which draws
 * one PlatformConsentItemRow per item. A tapped row passes its own PlatformConsentItem back up
 * through onPlatformConsentItemClick unchanged. Snackbars appear only through the host state the
 * caller passes in, so the caller decides when to show them.
 */
package app.platformdetails.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.CommonTopAppBar
import app.compose.LocalImageLoader
import app.constants2.ResultCodeGroupB
import mqui.compose.Avatar as AppAvatar
import designsystem.compose.AppDivider
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import app.resources.FeatureStringIds
import repository.titleCaseWords
import app.ui.theme.AppTheme
import au.com.valrevan.banking.tpa.ui.data.PlatformConsentItem
import au.com.valrevan.banking.tpa.ui.data.TpaConnectionUiItem.Platform as PlatformConnectionUiItem

/**
 * Stateless entry point: the caller owns snackBarHostState and rebuilds uiState, so every
 * displayed value comes from those arguments, and the back arrow in the top bar simply invokes
 * onBackClick.
 */
@Composable
fun PlatformDetailsScreen(
    snackBarHostState: SnackbarHostState,
    uiState: PlatformDetailsUiState,
    onBackClick: () -> Unit,
    onPlatformConsentItemClick: (PlatformConsentItem) -> Unit,
) {
    // The Scaffold's paddingValues are applied to the content Column before verticalScroll, so the
    // scrolled content starts below the top bar instead of under it.
    Scaffold(
        modifier = Modifier,
        topBar = {
            CommonTopAppBar(
                title = "Access details",
                onNavigationClick = onBackClick,
            )
        },
        bottomBar = {},
        snackbarHost = {
            SnackbarHost(
                hostState = snackBarHostState,
                snackbar = { snackbarData -> Snackbar(snackbarData = snackbarData) },
            )
        },
        backgroundColor = AppTheme.colors.background,
    ) { paddingValues ->
        Column(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .padding(paddingValues)
                    .verticalScroll(rememberScrollState()),
        ) {
            Spacer(Modifier.height(AppTheme.space.small))
            // The platform card takes large padding on every side, so the gap before the consents
            // section is that padding plus the medium spacer that follows.
            PlatformSection(
                platform = uiState.platform,
                modifier = Modifier.padding(AppTheme.space.large),
            )
            Spacer(Modifier.height(AppTheme.space.medium))
            // The click callback is forwarded untouched, so row taps reach the caller with the
            // exact item that was rendered.
            PlatformConsents(
                title = uiState.consentsTitle,
                platformConsentItems = uiState.platformConsentItems,
                onPlatformConsentItemClick = onPlatformConsentItemClick,
            )
        }
    }
}

/**
 * Draws the platform identity card: an avatar on the left, and the name over a fixed "Platform"
 * caption on the right.
 */
@Composable
private fun PlatformSection(
    platform: PlatformConnectionUiItem,
    modifier: Modifier = Modifier,
) {
    // The shadow modifier draws the card's shadow with the same rounded shape the Surface clips
    // to, while elevation stays 0 so the Surface adds no second shadow of its own.
    Surface(
        modifier = modifier.fillMaxWidth().shadow(4.dp, RoundedCornerShape(AppTheme.space.xSmall)),
        shape = RoundedCornerShape(AppTheme.space.xSmall),
        color = AppTheme.colors.cardSurface,
        elevation = 0.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(AppTheme.space.medium),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When logoUrl is non-null, the logo is loaded through the image loader provided by
            // LocalImageLoader, with the same placeholder image shown while loading and on
            // failure. When logoUrl is null, a text avatar is built from the title-cased name,
            // falling back to an empty string if titleCaseWords yields null.
            AppAvatar(
                content =
                    platform.logoUrl?.let {
                        AvatarContent.ExternalImage(
                            url = it,
                            imageLoader = LocalImageLoader.current,
                            contentDescription = "platform icon",
                            placeholderDrawable = ResultCodeGroupB.placeholderImage,
                            errorDrawable = ResultCodeGroupB.placeholderImage,
                        )
                    } ?: AvatarContent.Text(value = titleCaseWords(platform.name) ?: ""),
                size = AvatarSize.L,
                surface = AvatarSurface.L0,
            )
            Spacer(Modifier.width(AppTheme.space.medium))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The name is shown exactly as received, while the avatar text uses the
                // title-cased form.
                Text(
                    text = platform.name,
                    color = AppTheme.colors.primaryText,
                    style = AppTheme.typography.subtitle,
                )
                Spacer(Modifier.height(AppTheme.space.xLarge))
                Text(
                    text = "Platform",
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.caption,
                )
            }
        }
    }
}

/**
 * Draws a heading followed by one card holding all consent rows; an empty list still shows the
 * heading and an empty card.
 */
@Composable
private fun PlatformConsents(
    title: String,
    platformConsentItems: List<PlatformConsentItem>,
    onPlatformConsentItemClick: (PlatformConsentItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = AppTheme.space.large, vertical = 0.dp),
    ) {
        Text(
            modifier = Modifier.padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = AppTheme.space.medium),
            text = title,
            color = AppTheme.colors.primaryText,
            style = AppTheme.typography.heading,
        )
        Surface(
            modifier = Modifier.fillMaxWidth().shadow(4.dp, RoundedCornerShape(AppTheme.space.xSmall)),
            shape = RoundedCornerShape(AppTheme.space.xSmall),
            color = AppTheme.colors.surface,
            elevation = 0.dp,
        ) {
            // The test tag lets UI tests find the consent list container.
            Column(
                modifier = Modifier.testTag("PLATFORM_CONSENTS_LIST_TEST_TAG"),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Example: with 3 items, the check is index < 2, so dividers follow indexes 0 and
                // 1 only; with an empty list the loop never runs.
                platformConsentItems.forEachIndexed { index, item ->
                    PlatformConsentItemRow(
                        consentItem = item,
                        onClick = onPlatformConsentItemClick,
                        modifier = Modifier.padding(horizontal = AppTheme.space.medium, vertical = 0.dp),
                    )
                    // No divider after the last item
                    if (index < platformConsentItems.size - 1) {
                        AppDivider(modifier = Modifier.padding(horizontal = AppTheme.space.medium, vertical = 0.dp))
                    }
                }
            }
        }
        // The trailing spacer keeps medium space below the card at the end of the scrolling
        // content.
        Spacer(Modifier.height(AppTheme.space.medium))
    }
}

/**
 * One tappable consent row: name, date period and an optional creator line on the left, with a
 * details icon at the end.
 */
@Composable
private fun PlatformConsentItemRow(
    consentItem: PlatformConsentItem,
    onClick: (PlatformConsentItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's horizontal padding sits outside clickable, so the inset edges do not respond to
    // taps, while the vertical padding sits inside it and is tappable.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable { onClick(consentItem) }
                .padding(horizontal = 0.dp, vertical = AppTheme.space.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take all remaining width, pushing the icon to the row's
        // end however long the text is.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = consentItem.consentName,
                color = AppTheme.colors.primaryText,
                style = AppTheme.typography.title,
            )
            Spacer(Modifier.height(AppTheme.space.xLarge))
            Text(
                text = consentItem.datePeriod,
                color = AppTheme.colors.secondaryText,
                style = AppTheme.typography.caption,
            )
            // This spacer is added even when createdBy is null, so rows without a creator keep the
            // extra gap below the date.
            Spacer(Modifier.height(AppTheme.space.xLarge))
            consentItem.createdBy?.let {
                Text(
                    text = it,
                    color = AppTheme.colors.secondaryText,
                    style = AppTheme.typography.caption,
                )
            }
        }
        // The icon has no click handler of its own; tapping it triggers the row's clickable, which
        // reports the whole consent item.
        Icon(
            painter = painterResource(FeatureStringIds.viewDetailsIcon),
            contentDescription = "View details",
            tint = AppTheme.colors.accent,
        )
    }
}
