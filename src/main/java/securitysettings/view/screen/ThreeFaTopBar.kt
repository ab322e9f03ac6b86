/*
 * Draws a top bar row of fixed height with an optional back button at the start, an optional
 * single-line title, and an optional action area pushed to the end. Each button has its own
 * remembered MutableInteractionSource, and its pressed state is collected as Compose state.
 * Pressing a button therefore recomposes it with the pressed background colour instead of showing
 * a ripple. Which parts appear depends only on the nullable icon resources, the showTitle flag and
 * actionText. The click callbacks may be null, which leaves a button drawn but doing nothing when
 * tapped.
 */
package securitysettings.view.screen

import analytics2.Analytics
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import theme.AppTheme

@Composable
fun ThreeFaTopBar(
    modifier: Modifier = Modifier,
    title: String? = null,
    showTitle: Boolean = false,
    onBackClick: (() -> Unit)? = null,
    onActionClick: (() -> Unit)? = null,
    @DrawableRes backIconRes: Int? = null,
    @DrawableRes actionIconRes: Int? = null,
    actionText: String? = null,
    analytics: Analytics? = null
) {
    // The pressed state of each button drives its background colour.
    val backInteractionSource = remember { MutableInteractionSource() }
    // collectIsPressedAsState turns the press interactions from the source into State, and reading
    // it through by makes this composable recompose when a press starts or ends.
    val backPressed by backInteractionSource.collectIsPressedAsState()
    // A separate source keeps the action button's pressed state apart, so pressing one button does
    // not tint the other.
    val actionInteractionSource = remember { MutableInteractionSource() }
    val actionPressed by actionInteractionSource.collectIsPressedAsState()

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(AppTheme.getSpace().barHeight())
            .background(AppTheme.getColors().barBackground())
            .padding(horizontal = AppTheme.getSpace().contentPadding()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The back button is drawn only when an icon resource is given; a null onBackClick still
        // leaves it visible and pressable, and the safe call just ignores the tap.
        if (backIconRes != null) {
            // indication = null on the clickable below removes the default ripple, so the pressed
            // background colour is the only feedback for a press.
            Box(
                modifier = Modifier
                    .height(AppTheme.getSpace().barHeight())
                    .width(AppTheme.getSpace().buttonWidth())
                    .background(
                        if (backPressed) AppTheme.getColors().pressedBackground()
                        else AppTheme.getColors().buttonBackground()
                    )
                    .clickable(interactionSource = backInteractionSource, indication = null) {
                        onBackClick?.invoke()
                    }
            ) {
                Image(
                    painter = painterResource(id = backIconRes),
                    contentDescription = "back",
                    modifier = Modifier.align(Alignment.Center),
                    colorFilter = ColorFilter.tint(AppTheme.getColors().backIconTint())
                )
            }
        }

        // Only showTitle decides whether the title shows, not whether title is set; with showTitle
        // true and a null title, an empty Text still takes up its start padding.
        if (showTitle) {
            Text(
                text = title.orEmpty(),
                style = AppTheme.getTypography().barTitle(),
                modifier = Modifier.padding(start = AppTheme.getSpace().contentPadding()),
                color = AppTheme.getColors().primaryText(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // The action area appears when there is an icon or non-empty text; an empty actionText
        // counts as absent, so an empty string with no icon shows nothing at all.
        if (actionIconRes != null || !actionText.isNullOrEmpty()) {
            // The weighted Spacer takes all leftover width in the bar and pushes the action area
            // to the end edge; without an action area there is no spacer, and the items stay
            // packed at the start.
            Spacer(modifier = Modifier.weight(1f))
            Row(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .height(AppTheme.getSpace().barHeight())
                    .background(
                        if (actionPressed) AppTheme.getColors().pressedBackground()
                        else AppTheme.getColors().buttonBackground()
                    )
                    .clickable(interactionSource = actionInteractionSource, indication = null) {
                        onActionClick?.invoke()
                    }
            ) {
                // The text comes before the icon, and both get a start padding of itemSpacing, so
                // when both show, the gap between them equals that spacing.
                if (!actionText.isNullOrEmpty()) {
                    Text(
                        text = actionText,
                        style = AppTheme.getTypography().barAction(),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = AppTheme.getSpace().itemSpacing()),
                        color = AppTheme.getColors().actionText(),
                        textAlign = TextAlign.Center
                    )
                }

                if (actionIconRes != null) {
                    // The action icon has no content description, so accessibility services get
                    // only the action text, if there is any.
                    Image(
                        painter = painterResource(id = actionIconRes),
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .padding(start = AppTheme.getSpace().itemSpacing()),
                        colorFilter = ColorFilter.tint(AppTheme.getColors().actionIconTint()),
                        contentDescription = null
                    )
                }
            }
        }
    }
}
