/*
 * Renders contact-us cards as a themed, clipped box holding an optional icon, title and subtitle,
 * followed by a content slot. The ContactUsCardType overload reads the icon, texts and link label
 * from the card type. It passes an external link as the content slot, and the layout overload
 * draws that slot last. The business-hours text inserts an abbreviation built from the Sydney time
 * zone's English long name at the current moment.
 */
package contactus

import a0.Icon
import a0.Text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import link.composeExternalLink
import app.compose.StringIds
import theme.AppTheme
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Composable
fun ComposeContactUsCard(
    modifier: Modifier = Modifier,
    cardType: ContactUsCardType,
    action: () -> Unit = {}
) {
    // Delegates to the layout overload, so the action can only be reached through the link built
    // in composeCardAction.
    ComposeContactUsCard(
        modifier = modifier,
        iconRes = cardType.iconId,
        title = cardType.title(),
        subTitle = cardType.subTitle(),
        content = {
            composeCardAction(cardType, action)
        })
}

@Composable
private fun composeCardAction(cardType: ContactUsCardType, action: () -> Unit) {
    val linkText = cardType.linkText()
    if (linkText.isNotBlank()) { // Show card action only if linkText is not blank
        // The link shows its exit icon when the card type reports a badge, and clicking the link
        // calls the caller's action.
        composeExternalLink(
            modifier = Modifier.padding(start = AppTheme.space.cardPadding),
            title = linkText,
            showExitIcon = cardType.hasBadge(),
            onLinkClicked = action,
        )
    }
}

/**
 * Each part is optional. A null iconRes drops both the icon and its spacer. A blank title drops
 * the title text. A blank subtitle drops the subtitle along with the spacers above and below it.
 * Content is always drawn at the bottom and defaults to a no-op.
 */
@Composable
fun ComposeContactUsCard(
    modifier: Modifier = Modifier,
    iconRes: Int?,
    title: String,
    subTitle: String,
    backgroundColor: Color = AppTheme.colors.cardBackground,
    content: @Composable () -> Unit = ComposeContactUsCardSingletons.emptyContent
) {

    // Outer Box clipped to the card shape
    Box(
        modifier = modifier
            .clip(AppTheme.shape.cardShape)
            .fillMaxWidth()
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart // Align Column content to the left
    ) {
        Column(
            modifier = Modifier.padding(AppTheme.space.contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Row to hold the icon and title
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Icon
                iconRes?.let { icon ->
                    Icon(
                        painter = painterResource(id = icon),
                        contentDescription = null,
                        modifier = Modifier.size(AppTheme.space.iconSize),
                        tint = AppTheme.colors.cardIconTint
                    )
                    Spacer(modifier = Modifier.width(AppTheme.space.spacerWidth))
                }

                // Title
                if (title.isNotBlank()) { // Check if title is not blank
                    // Centred vertically within the row, while the icon stays at the row's top.
                    Text(
                        text = title,
                        modifier = Modifier.align(Alignment.CenterVertically),
                        color = AppTheme.colors.titleText,
                        style = AppTheme.typography.titleStyle
                    )
                }
            }

            // Subtitle
            if (subTitle.isNotBlank()) { // Check if text is not blank
                Spacer(modifier = Modifier.height(AppTheme.space.spacerHeight))
                // Indented by cardPadding, the same start padding the action link uses, so the
                // subtitle and link line up.
                Text(
                    text = subTitle,
                    modifier = Modifier.padding(start = AppTheme.space.cardPadding),
                    color = AppTheme.colors.subtitleText,
                    style = AppTheme.typography.bodyStyle,
                )

                // Spacer between text and action
                Spacer(modifier = Modifier.height(AppTheme.space.spacerHeight))
            }

            // Content
            content()
        }
    }
}

/**
 * The default argument is evaluated on each call, so the abbreviation follows the current date and
 * switches between the standard and daylight names. It fills the format argument of
 * businessHoursText.
 */
@Composable
fun defaultChatWithUsBusinessHourText(
    // Defaults to the abbreviation of the current Sydney time zone
    timeZoneAbbreviation: String = formatTimeZoneAbbreviation(
        TimeZone.getTimeZone("Australia/Sydney"), Date()
    )
) = stringResource(
    StringIds.businessHoursText, timeZoneAbbreviation
)

/**
 * Takes the first letter of each space-separated word of the zone's English long display name. It
 * picks the daylight name when the date falls in daylight saving time. For example, a name such as
 * Australian Eastern Standard Time gives AEST, and Australian Eastern Daylight Time gives AEDT.
 */
private fun formatTimeZoneAbbreviation(timeZone: TimeZone, date: Date): String {
    // Get the time zone display name for standard or daylight saving time
    val isDaylightSavings = timeZone.inDaylightTime(date)
    val timeZoneDisplayName =
        timeZone.getDisplayName(isDaylightSavings, TimeZone.LONG, Locale.ENGLISH)
    // Split by spaces and take the first letter of each word
    return timeZoneDisplayName.split(" ").map { it[0] }.joinToString("")
}
