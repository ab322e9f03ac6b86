/*
 * Composable building blocks shared by facility map screens: a top bar with an optional back
 * button and a badged notification action, a bottom bar with a primary button and an optional
 * secondary button, icon-and-text info rows, and a partial-error notice. All colours, spacing and
 * text styles come from MqTheme. The tooltip row works in two steps. After each layout, its info
 * icon writes its window position into remembered state. A tap then reads that state, so the
 * tooltip is anchored wherever the icon was last placed.
 */
package facilitymap.view.compose

import android.content.Context
import android.graphics.Point
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import au.com.valrevan.view.showTooltipIfAnchored
import design.R as DesignR
import facilitymap.R as FacilityMapR
import main.R
import app.ui.theme.MqTheme

@Composable
fun TopAppBar(onClickBack: () -> Unit, title: String, showBack: Boolean = true, hideBar: Boolean = false, onClickAction: () -> Unit = {}, actionText: String? = null) {
    // This call resolves to Material's TopAppBar, not to this function, because only Material's
    // signature matches these arguments and the trailing content lambda. statusBarsPadding keeps
    // the bar below the system status bar.
    TopAppBar(
        modifier = Modifier.statusBarsPadding(),
        backgroundColor = MqTheme.colors.primary,
        elevation = 0.dp
    ) {
        // With showBack false, nothing takes the back button's place on the left, so the weighted
        // title starts at the bar's edge.
        if (showBack) {
            IconButton(onClick = onClickBack) {
                Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
            }
        }
        // weight(1f) gives the title all width left over by the back button and the trailing
        // action or spacer, and the text is centred within that.
        Text(modifier = Modifier.weight(1f), text = title, color = MqTheme.colors.text, textAlign = TextAlign.Center, style = MqTheme.typography.title)
        // The notification action is drawn when hideBar is true. When it is false, only a 48dp
        // spacer is drawn on that side.
        if (hideBar) {
            // A Box is used so the badge can be stacked over the icon with align(TopEnd) instead
            // of sitting beside it.
            Box(modifier = Modifier.padding(top = 10.dp, bottom = 10.dp)) {
                IconButton(onClick = onClickAction) {
                    Icon(imageVector = Icons.Filled.Notifications, contentDescription = null)
                }
                // Badge shown over the action icon
                if (!actionText.isNullOrEmpty()) {
                    // Modifier order matters here. The outer end padding moves the badge in from
                    // the corner. clip then background paint a red circle. The inner horizontal
                    // padding widens that circle around the text, so numbers with more digits
                    // stretch it into a pill.
                    Text(
                        text = actionText,
                        modifier = Modifier
                            .padding(end = MqTheme.spacing.extraSmall)
                            .align(Alignment.TopEnd)
                            .clip(CircleShape)
                            .background(Color.Red)
                            .padding(horizontal = MqTheme.spacing.small),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = MqTheme.typography.caption
                    )
                }
            }
        } else {
            // Keeps the title centred when there is no action
            Spacer(modifier = Modifier.width(48.dp))
        }
    }
}

@Composable
fun BottomAppBar(
    modifier: Modifier = Modifier,
    onPrimaryBtnClicked: () -> Unit,
    onSecondaryBtnClicked: () -> Unit,
    primaryBtnText: String,
    enabled: Boolean = true,
    secondaryBtnText: String? = null
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        color = MqTheme.colors.surface
    ) {
        Column {
            // The primary button fills the width with 24dp side margins and is at least 48dp tall.
            // It gets a 1dp border only when disabled, so the disabled state still shows an
            // outline.
            Button(
                onClick = onPrimaryBtnClicked,
                modifier = Modifier
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
                    .defaultMinSize(minHeight = 48.dp)
                    .fillMaxWidth(),
                enabled = enabled,
                elevation = null,
                shape = RoundedCornerShape(4.dp),
                border = if (enabled) null else BorderStroke(1.dp, MqTheme.colors.border),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MqTheme.colors.buttonBackground,
                    contentColor = MqTheme.colors.onButton,
                    disabledBackgroundColor = MqTheme.colors.buttonDisabledBackground,
                    disabledContentColor = MqTheme.colors.onButtonDisabled
                ),
                content = {
                    Text(text = primaryBtnText, color = if (enabled) MqTheme.colors.onButton else MqTheme.colors.onButtonDisabled, style = MqTheme.typography.button)
                }
            )
            // The secondary button appears only when its text is non-null. An empty string still
            // produces an empty button. Its top padding is zero because the primary button's 16dp
            // bottom padding already separates the two.
            secondaryBtnText?.let {
                Button(
                    onClick = onSecondaryBtnClicked,
                    modifier = Modifier
                        .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 16.dp)
                        .defaultMinSize(minHeight = 48.dp)
                        .fillMaxWidth(),
                    elevation = null,
                    shape = RoundedCornerShape(4.dp),
                    border = BorderStroke(1.dp, MqTheme.colors.primary),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = MqTheme.colors.primary,
                        contentColor = MqTheme.colors.accent
                    ),
                    content = {
                        Text(text = secondaryBtnText, color = MqTheme.colors.accent, style = MqTheme.typography.button)
                    })
            }
        }
    }
}

@Composable
fun LoanInfoItem(infoMsg: String, iconRes: Int) {
    // A simple info line: the icon is tinted to the theme text colour and the message fills the
    // rest of the row.
    Row(modifier = Modifier.fillMaxWidth().padding(top = 16.dp)) {
        Image(painter = painterResource(iconRes), contentDescription = null, colorFilter = ColorFilter.tint(MqTheme.colors.text))
        Text(modifier = Modifier.fillMaxWidth().padding(start = 8.dp), text = infoMsg, color = MqTheme.colors.text, style = MqTheme.typography.body)
    }
}

@Composable
fun LoanInfoItemWithTooltip(infoMsg: String, iconRes: Int, showTooltip: Boolean = false, hasLink: Boolean = false, hasEstimate: Boolean = false) {
    // This only runs when hasLink is set and the message contains "estimated" in any case. Then
    // "Estimated monthly" is replaced case-insensitively, so "Estimated monthly repayment" becomes
    // "Monthly repayment". A message that has "estimated" without "monthly" after it is left
    // unchanged.
    val monthlyPlaceholder = if (hasLink && infoMsg.contains("Estimated", ignoreCase = true)) {
        infoMsg.replace("Estimated monthly", "Monthly", true).replace("estimated monthly", "Monthly", true)
    } else {
        infoMsg
    }
    // The tooltip text depends on the flags. hasEstimate with hasLink uses the with-link string.
    // hasEstimate alone uses the plain string. Without hasEstimate the value is null, which
    // removes the tooltip row below.
    val tooltipMsg: String? = if (hasLink && hasEstimate) {
        stringResource(R.string.estimate_tooltip_with_link)
    } else if (!hasLink && hasEstimate) {
        stringResource(R.string.estimate_tooltip)
    } else {
        null
    }
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(iconRes), contentDescription = null, colorFilter = ColorFilter.tint(MqTheme.colors.text))
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(text = monthlyPlaceholder, color = MqTheme.colors.text, style = MqTheme.typography.body)
            // The label and info icon are shown only when the caller asks for a tooltip and a
            // message was resolved above.
            if (showTooltip && hasEstimate && tooltipMsg != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.padding(top = 2.dp),
                        text = stringResource(R.string.tooltip_link_label),
                        color = MqTheme.colors.accent,
                        style = MqTheme.typography.body
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    val context = LocalContext.current
                    val density = LocalDensity.current
                    // The small theme spacing is converted from dp to pixels so it can be added to
                    // the pixel coordinates from positionInWindow.
                    val tooltipOffset = with(density) { MqTheme.spacing.small.toPx() }
                    // Remembered so the measured anchor survives recomposition. It stays at (0, 0)
                    // until the first layout pass reports the icon's position.
                    val tooltipPosition = remember { mutableStateOf(Point(0, 0)) }
                    // The tooltip text doubles as the icon's content description, so accessibility
                    // services read the message that a tap would show.
                    Image(
                        painter = painterResource(DesignR.drawable.ic_info),
                        contentDescription = tooltipMsg,
                        colorFilter = ColorFilter.tint(MqTheme.colors.accent),
                        modifier = Modifier
                            .size(16.dp)
                            .onGloballyPositioned { layoutCoordinates ->
                                updateTooltipPosition(tooltipOffset, tooltipPosition, layoutCoordinates)
                            }
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = ripple(bounded = false, color = Color.Gray),
                                onClick = { showTooltip(context, tooltipMsg, tooltipPosition) }
                            )
                    )
                }
            }
        }
    }
}

@Composable
fun PartialErrorMessage() {
    // A fixed notice row: an error icon followed by the partial-error caption, with 16dp start
    // inset and 8dp vertical padding.
    Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp, top = 8.dp, bottom = 8.dp)) {
        Image(painter = painterResource(R.drawable.ic_partial_error), contentDescription = null)
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 8.dp),
            text = stringResource(FacilityMapR.string.partial_error_message),
            color = MqTheme.colors.text,
            style = MqTheme.typography.caption
        )
    }
}

// Anchors the tooltip horizontally at the icon's centre and just below it, in window coordinates.
private fun updateTooltipPosition(density: Float, tooltipPosition: MutableState<Point>, layoutCoordinates: LayoutCoordinates) {
    // For example, take an icon laid out at window (100, 200) that is 48 by 48 pixels, with a
    // 24-pixel offset. The result is x = 100 + 24 = 124 and y = 200 + 48 + 24 = 272.
    val position = layoutCoordinates.positionInWindow()
    // size.width is an Int, so halving it drops any odd pixel before it is added to the float x.
    val screenX = position.x + layoutCoordinates.size.width / 2
    val screenY = position.y + layoutCoordinates.size.height + density
    // toInt truncates the float sums toward zero to get whole-pixel Point coordinates.
    tooltipPosition.value = Point(screenX.toInt(), screenY.toInt())
}

private fun showTooltip(context: Context, tooltipMsg: String, tooltipPosition: MutableState<Point>) {
    // Reads the position at tap time rather than at composition time, so the latest value from
    // updateTooltipPosition is passed along with the message and the facility map tooltip style.
    showTooltipIfAnchored(context, tooltipPosition.value, tooltipMsg, FacilityMapR.style.tooltip)
}
