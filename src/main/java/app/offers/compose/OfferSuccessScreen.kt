/*
 * Shows a success screen: a Scaffold whose bottom bar holds two actions, and whose body scrolls
 * through an optional header action, an image, a heading, an account card, an optional links card
 * and a caption. A centered progress indicator is drawn over the body when showClose is true. The
 * composable keeps no state of its own beyond the scroll state and a default scaffold state; every
 * value and callback comes straight from the parameters. showBack enables the bottom bar, the
 * account and link rows and the header action's click, and null callbacks turn their clicks into
 * no-ops. After the scaffold, an analytics event is tracked if accountsState is given.
 */
package app.offers.compose

import analytics2.Analytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import app.core.BsbFormatter
import app.icons.R as IconsR
import app.images.R as ImagesR
import app.offers.R
import app.tracking.TrackAnalyticsEvent
import designsystem.compose.AppButton
import app.ui.components.ButtonSize
import app.ui.components.ButtonStyle
import app.ui.theme.AppTheme
import app.ui.util.cardShadow
import app.ui.widget.BottomActionBar
import app.ui.widget.ContentItem
import app.ui.widget.ProgressBar

/**
 * Parameter names do not match their roles here, so follow the wiring below. secondaryText and
 * footerText label the bottom bar, onClose and onInfo handle its clicks, footnote is passed as the
 * screen name, and params feeds both the bar's event params and the tracked event. The two default
 * labels are read from string resources at composition time.
 */
@Composable
fun OfferSuccessScreen(
    modifier: Modifier = Modifier,
    header: String,
    scaffoldState: ScaffoldState = rememberScaffoldState(),
    showBack: Boolean = false,
    backIcon: Int = R.drawable.offer_success_image,
    showClose: Boolean = false,
    title: String = "",
    subtitle: String = "",
    analytics: AnnotatedString? = null,
    isLoading: Boolean = false,
    primaryLabel: String? = null,
    secondaryLabel: String? = null,
    tertiaryLabel: String? = null,
    primaryText: String? = null,
    secondaryText: String = stringResource(R.string.offer_success_primary_button),
    footerText: String = stringResource(R.string.offer_success_secondary_button),
    showIcon: Boolean = false,
    showDivider: Boolean = false,
    showPrimary: Boolean = false,
    accountsState: Analytics? = null,
    heading: String? = null,
    footnote: String? = null,
    params: Map<String, Any>? = null,
    onPrimary: Function0<Unit>? = null,
    onSecondary: Function0<Unit>? = null,
    onTertiary: Function0<Unit>? = null,
    onDismiss: Function0<Unit>? = null,
    onBack: Function0<Unit>? = null,
    onClose: Function0<Unit>? = null,
    onInfo: Function0<Unit>? = null
): Unit {
    // snackbarHost is an empty slot, so snackbars sent through scaffoldState are never drawn on
    // this screen. stacked follows showDivider, so that flag changes the bottom bar's layout, not
    // a divider in the body.
    Scaffold(
        modifier = modifier,
        scaffoldState = scaffoldState,
        bottomBar = {
            BottomActionBar(
                primaryText = secondaryText,
                secondaryText = footerText,
                onPrimaryClick = onClose,
                onSecondaryClick = onInfo,
                enabled = showBack,
                analytics = accountsState,
                showBackground = false,
                showShadow = true,
                screenName = footnote,
                primaryEventParams = params,
                secondaryEventParams = params,
                stacked = showDivider
            )
        },
        snackbarHost = {},
        backgroundColor = AppTheme.colors.surface
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .paint(painterResource(ImagesR.drawable.success_background), contentScale = ContentScale.Crop)
                .padding(paddingValues)
                .padding(horizontal = AppTheme.spacing.large)
        ) {
            // The Column fills the padded Box and scrolls as a whole. The progress indicator is
            // placed in the Box outside this Column, so it stays centered while the content
            // scrolls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                if (showIcon) {
                    // The small secondary button appears only when showIcon is true and sits above
                    // the image.
                    AppButton(
                        modifier = Modifier.padding(top = AppTheme.spacing.medium, bottom = AppTheme.spacing.small),
                        size = ButtonSize.S,
                        variant = ButtonStyle.SECONDARY,
                        icon = IconsR.drawable.ic_header_action,
                        text = stringResource(R.string.offer_success_header_action),
                        // The header action only reacts while actions are enabled
                        onClick = {
                            if (showBack) {
                                onDismiss?.invoke()
                            }
                        }
                    )
                }
                // backIcon is a drawable resource id shown at a fixed 153 by 113 dp. With a null
                // contentDescription, accessibility services treat the image as decorative.
                Image(
                    painter = painterResource(backIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.large, bottom = AppTheme.spacing.medium)
                        .height(113.dp)
                        .width(153.dp)
                )
                // The header text uses the primary text color and heading style; nothing else in
                // the body depends on it.
                Text(
                    header,
                    color = AppTheme.colors.textPrimary,
                    style = AppTheme.typography.heading
                )
                // Card with the account details
                Box(
                    modifier = Modifier
                        .padding(top = AppTheme.spacing.large)
                        .cardShadow(AppTheme.elevations.card)
                        .fillMaxWidth()
                        .background(AppTheme.colors.surface, AppTheme.shapes.card)
                ) {
                    Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.medium)) {
                        // The value fills a formatted string resource with two arguments: the
                        // result of BsbFormatter.formatBsb(title), falling back to the raw title
                        // when the formatter returns null, and the subtitle. If title cannot be
                        // formatted, it appears exactly as passed in. A click calls onSecondary.
                        ContentItem(
                            title = stringResource(R.string.offer_success_account_title),
                            value = stringResource(
                                R.string.offer_success_account_value,
                                BsbFormatter.formatBsb(title) ?: title,
                                subtitle
                            ),
                            label = stringResource(R.string.offer_success_account_label),
                            enabled = showBack,
                            icon = IconsR.drawable.ic_account,
                            onClick = { onSecondary?.invoke() }
                        )
                        // This row has no value line and shows the AnnotatedString analytics as
                        // its description. Its divider is drawn only when isLoading is true, which
                        // is exactly when the detail row follows it. The icon appears only if
                        // showPrimary is true, and a click calls onPrimary.
                        ContentItem(
                            title = stringResource(R.string.offer_success_second_item_title),
                            value = null,
                            label = stringResource(R.string.offer_success_second_item_label),
                            enabled = showBack,
                            description = analytics,
                            showDivider = isLoading,
                            icon = if (showPrimary) IconsR.drawable.ic_second_item else null,
                            onClick = { onPrimary?.invoke() }
                        )
                        // The detail row appears only when isLoading is true. It has no enabled
                        // flag or click handler, and a null primaryLabel shows as an empty value.
                        if (isLoading) {
                            ContentItem(
                                title = stringResource(R.string.offer_success_detail_title),
                                value = primaryLabel ?: "",
                                label = "",
                                showDivider = false
                            )
                        }
                    }
                }
                // Card with the optional links
                if (!secondaryLabel.isNullOrEmpty() || !tertiaryLabel.isNullOrEmpty()) {
                    // The card is built whenever at least one label is non-empty, for example when
                    // secondaryLabel is null but tertiaryLabel is set; each row inside checks its
                    // own label again.
                    Box(
                        modifier = Modifier
                            .padding(vertical = AppTheme.spacing.large)
                            .cardShadow(AppTheme.elevations.card)
                            .fillMaxWidth()
                            .background(AppTheme.colors.surface, AppTheme.shapes.card)
                    ) {
                        Column(modifier = Modifier.padding(horizontal = AppTheme.spacing.medium)) {
                            Text(
                                stringResource(R.string.offer_success_links_title),
                                modifier = Modifier.padding(top = AppTheme.spacing.medium),
                                color = AppTheme.colors.textPrimary,
                                style = AppTheme.typography.subheading
                            )
                            // The first link row draws a divider only when a second link row
                            // follows it, and its click calls onTertiary.
                            if (!secondaryLabel.isNullOrEmpty()) {
                                ContentItem(
                                    title = stringResource(R.string.offer_success_first_link_title),
                                    value = secondaryLabel,
                                    label = stringResource(R.string.offer_success_first_link_label),
                                    enabled = showBack,
                                    showDivider = !tertiaryLabel.isNullOrEmpty(),
                                    icon = IconsR.drawable.ic_link,
                                    iconStyle = ButtonStyle.PRIMARY,
                                    onClick = { onTertiary?.invoke() }
                                )
                            }
                            // The second link row is always the last row in the card, so it never
                            // draws a divider; its click calls onBack.
                            if (!tertiaryLabel.isNullOrEmpty()) {
                                ContentItem(
                                    title = stringResource(R.string.offer_success_second_link_title),
                                    value = tertiaryLabel,
                                    label = stringResource(R.string.offer_success_second_link_label),
                                    enabled = showBack,
                                    showDivider = false,
                                    icon = IconsR.drawable.ic_link,
                                    iconStyle = ButtonStyle.PRIMARY,
                                    onClick = { onBack?.invoke() }
                                )
                            }
                        }
                    }
                }
                // The caption needs both primaryText and secondaryLabel to be non-empty, so a
                // screen with only tertiaryLabel set hides the caption even when primaryText is
                // provided.
                if (!primaryText.isNullOrEmpty() && !secondaryLabel.isNullOrEmpty()) {
                    Text(
                        primaryText,
                        modifier = Modifier.padding(bottom = AppTheme.spacing.large),
                        color = AppTheme.colors.textSecondary,
                        style = AppTheme.typography.caption
                    )
                }
            }
            // The indicator is declared after the Column, so it is drawn on top of the content,
            // aligned to the center of the Box.
            if (showClose) {
                ProgressBar(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
    // Reports the screen only when analytics is available
    if (accountsState != null) {
        // The params map is passed as a list of key-value pairs, and a null map becomes an empty
        // list; heading and footnote are passed through unchanged.
        TrackAnalyticsEvent(accountsState, heading, footnote, params?.toList() ?: emptyList())
    }
}
