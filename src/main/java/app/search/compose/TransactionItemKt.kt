/*
 * Renders one transaction row for a Compose list: a leading icon, a text column (description,
 * category, details, note, tags), an amount and status column, and a horizontally scrolling strip
 * of attachments. PBTransactionItem copies fields from PBTransactionItemData into a
 * PBTransactionIconData and hands that to PBTransactionIcon, and it passes the attachments list to
 * PBTransactionAttachments. Row, icon and attachment clicks each go through a small private helper
 * that calls the optional callback only when it is non-null. PBTransactionIcon keeps remembered
 * state keyed on transactionId, so a new transactionId starts with no logo failure, no anchor and
 * no tooltip shown. Its tooltip appears only after layout has recorded the icon's position, which
 * relaunches the effect that shows the tooltip and then calls markToolTipAsShown.
 */
package app.search.compose

import android.graphics.Point
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import popup.TooltipHelper
import app.resources3.Drawables
import app.ui.theme.DividerDark
import app.ui.theme.DividerLight
import app.ui.theme.LocalDarkTheme
import app.ui.theme.MqTheme
import app.categories.TransactionTextFormatter
import app.compose.LocalImageLoader
import app.compose.NetworkImage
import app.resources.ids.R
import app.util.initialsOf
import kotlinx.collections.immutable.toImmutableList

/**
 * Lays out the full row and forwards the three optional callbacks; markToolTipAsShown is required
 * and is passed straight through to the icon.
 */
@Composable
fun PBTransactionItem(
    modifier: Modifier = Modifier,
    transactionItemData: PBTransactionItemData,
    onItemClick: ((PBTransactionItemData) -> Unit)? = null,
    onIconClick: ((PBTransactionIconData) -> Unit)? = null,
    onAttachmentClick: ((PBInlineAttachmentItemData) -> Unit)? = null,
    markToolTipAsShown: () -> Unit,
) {
    // The whole row is clickable, but the icon and each attachment have their own clickable, and
    // Compose gives a tap to the innermost clickable, so tapping those parts does not fire
    // onItemClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clickable {
                invokeItemClick(onItemClick, transactionItemData)
            },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = MqTheme.space.xLarge,
                    top = MqTheme.space.xSmall,
                    bottom = MqTheme.space.xSmall
                )
                .fillMaxWidth()
        ) {
            // The first eight arguments are passed by position, so they depend on the parameter
            // order of PBTransactionIconData; only the two selection flags are named.
            PBTransactionIcon(
                iconData = PBTransactionIconData(
                    transactionItemData.transactionIndex,
                    transactionItemData.transactionId,
                    transactionItemData.transactionObj,
                    transactionItemData.showMerchantLogo,
                    transactionItemData.tip,
                    transactionItemData.icon,
                    transactionItemData.bitmap,
                    transactionItemData.environment,
                    isInSelectionMode = transactionItemData.isInSelectionMode,
                    isSelected = transactionItemData.isSelected
                ),
                onIconClick = onIconClick,
                markToolTipAsShown = markToolTipAsShown
            )
            // weight(1f) gives this column all the width left after the icon and the start
            // padding.
            Column(
                modifier = Modifier
                    .padding(start = MqTheme.space.regular)
                    .weight(1f)
            ) {
                Row(
                    modifier = Modifier.padding(end = MqTheme.space.xLarge)
                ) {
                    // This text column is weighted, so the amount column keeps its natural width
                    // and long text wraps or ellipsizes instead of pushing the amount off screen.
                    Column(
                        modifier = Modifier
                            .padding(end = MqTheme.space.medium)
                            .weight(1f),
                        verticalArrangement = Arrangement.spacedBy(MqTheme.space.small)
                    ) {
                        // The description is cut to two lines and ends with an ellipsis when it is
                        // longer.
                        Text(
                            text = transactionItemData.description,
                            color = MqTheme.colors.bodyText,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = MqTheme.typography.heading
                        )
                        // Shown only when category is non-null; an empty string still adds a Text
                        // and the spacedBy gap.
                        transactionItemData.category?.let {
                            Text(
                                text = it,
                                color = MqTheme.colors.subtleText,
                                style = MqTheme.typography.caption
                            )
                        }
                        // details is used without a null check and is hidden when blank, so a
                        // value of only spaces shows nothing.
                        if (!transactionItemData.details.isBlank()) {
                            Text(
                                text = transactionItemData.details,
                                color = MqTheme.colors.subtleText,
                                style = MqTheme.typography.caption
                            )
                        }
                        // Copying to a local val lets the compiler smart-cast it to non-null;
                        // unlike details, a note of only spaces is still shown.
                        val note = transactionItemData.note
                        if (!note.isNullOrEmpty()) {
                            Text(
                                text = note,
                                color = MqTheme.colors.bodyText,
                                style = MqTheme.typography.caption
                            )
                        }
                        val tags = transactionItemData.tags
                        // Hidden for a null or empty list; the list is copied with toImmutableList
                        // before it reaches TagGroup.
                        if (!tags.isNullOrEmpty()) {
                            TagGroup(
                                modifier = Modifier.padding(
                                    top = MqTheme.space.large
                                ),
                                tags = tags.toImmutableList()
                            )
                        }
                    }
                    Column {
                        Text(
                            text = transactionItemData.amount,
                            modifier = Modifier.wrapContentWidth(),
                            color = if (transactionItemData.isAmountHighlighted) {
                                MqTheme.colors.highlightedText
                            } else {
                                MqTheme.colors.bodyText
                            },
                            style = MqTheme.typography.body
                        )
                        // The status line is optional and sits 4dp below the amount.
                        transactionItemData.status?.let {
                            Text(
                                text = it,
                                modifier = Modifier
                                    .wrapContentWidth()
                                    .padding(top = 4.dp),
                                color = MqTheme.colors.subtleText,
                                style = MqTheme.typography.caption
                            )
                        }
                    }
                }
                // Always called; PBTransactionAttachments returns early and draws nothing when the
                // list is empty.
                PBTransactionAttachments(
                    modifier = Modifier.padding(top = MqTheme.space.small),
                    attachmentDataList = transactionItemData.attachments,
                    onAttachmentClick = onAttachmentClick
                )
            }
        }
    }
}

/**
 * Calls onItemClick with the row's data when the callback is set, and does nothing when it is
 * null.
 */
private fun invokeItemClick(
    onItemClick: ((PBTransactionItemData) -> Unit)?,
    transactionItemData: PBTransactionItemData
) {
    onItemClick?.invoke(transactionItemData)
}

/**
 * Draws each attachment as a fixed 220dp wide rounded chip in a row that scrolls horizontally when
 * the chips are wider than the screen.
 */
@Composable
fun PBTransactionAttachments(
    modifier: Modifier = Modifier,
    attachmentDataList: List<PBInlineAttachmentItemData>,
    onAttachmentClick: ((PBInlineAttachmentItemData) -> Unit)? = null
) {
    // Returning before the Row means an empty list adds no layout and no padding to the item.
    if (attachmentDataList.isEmpty()) return
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
    ) {
        attachmentDataList.forEach { attachment ->
            // Height follows the font scale
            val iconSize = with(LocalDensity.current) { 34.sp.toDp() }
            // The chip height is 34sp converted to dp, so at font scale 1.0 it is 34dp and at 1.5
            // it is 51dp; the image and divider sizes below are derived from this height.
            Surface(
                modifier = Modifier
                    .padding(top = 2.dp, end = 18.dp, bottom = 2.dp)
                    .height(iconSize)
                    .width(220.dp)
                    .clickable {
                        invokeAttachmentClick(onAttachmentClick, attachment)
                    },
                shape = RoundedCornerShape(5.dp),
                color = MqTheme.colors.surface,
                elevation = 1.5.dp
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A thumbnail bitmap is preferred; it is cropped to a square of the chip
                    // height and is followed by a 1dp gap.
                    val thumbnail = attachment.thumbnail
                    if (thumbnail != null) {
                        Image(
                            bitmap = thumbnail.asImageBitmap(),
                            contentDescription = attachment.attachmentName,
                            modifier = Modifier.size(iconSize),
                            contentScale = ContentScale.Crop
                        )
                        Spacer(modifier = Modifier.width(1.dp))
                    } else {
                        // Without a thumbnail, the drawable resource in attachment.icon is drawn
                        // with the accent tint and is followed by a divider instead of the gap.
                        Image(
                            painter = painterResource(attachment.icon),
                            contentDescription = attachment.attachmentName,
                            modifier = Modifier
                                .padding(5.dp)
                                .size(iconSize - 5.dp),
                            contentScale = ContentScale.Crop,
                            colorFilter = ColorFilter.tint(MqTheme.colors.accent)
                        )
                        // Vertical divider between the icon and the name
                        val dividerHeight = iconSize - 20.dp
                        // The divider is 20dp shorter than the chip, for example 14dp at a 34dp
                        // chip, and its color follows the dark or light theme.
                        val dividerColor = if (LocalDarkTheme.current) DividerDark else DividerLight
                        Box(
                            modifier = Modifier
                                .width(1.dp)
                                .height(dividerHeight)
                                .background(dividerColor)
                        )
                    }

                    // The attachment name may use two lines; no overflow is set, so text past the
                    // chip width is clipped rather than ellipsized.
                    Text(
                        text = attachment.attachmentName,
                        modifier = Modifier.padding(
                            start = MqTheme.space.medium,
                            end = MqTheme.space.small,
                        ),
                        color = MqTheme.colors.bodyText,
                        maxLines = 2,
                        style = MqTheme.typography.caption
                    )
                }
            }
        }
    }
}

/**
 * Calls onAttachmentClick with the tapped attachment only when the callback is set.
 */
private fun invokeAttachmentClick(
    onAttachmentClick: ((PBInlineAttachmentItemData) -> Unit)?,
    attachmentData: PBInlineAttachmentItemData
) {
    onAttachmentClick?.invoke(attachmentData)
}

/**
 * Draws either a selection checkbox or a 36dp circular transaction icon, and shows the tip as a
 * tooltip at most once for each transactionId.
 */
@Composable
fun PBTransactionIcon(
    modifier: Modifier = Modifier,
    iconData: PBTransactionIconData,
    onIconClick: ((PBTransactionIconData) -> Unit)? = null,
    markToolTipAsShown: () -> Unit,
) {
    // The initials Text below uses its own 36.dp literal, so changing this size alone leaves
    // initials sized for a 36dp circle.
    val iconSize = 36.dp
    val context = LocalContext.current
    // Set when the merchant logo could not be loaded
    val logoLoadFailed = remember(iconData.transactionId) {
        mutableStateOf(false)
    }
    // Holds the root-space point the tooltip is anchored to; it stays null until the icon has been
    // laid out with a non-null tip.
    val anchorPoint =
        remember(iconData.transactionId) {
            mutableStateOf<Point?>(null)
        }
    // Prevents showing the tooltip twice for the same transactionId, even when the anchor point
    // changes later.
    val toolTipShown = remember(iconData.transactionId) {
        mutableStateOf(false)
    }
    val transactionId = iconData.transactionId
    val tip = iconData.tip
    // Reading the anchor here makes it an effect key; Point compares by value, so a layout pass at
    // the same position does not relaunch the effect.
    val point = anchorPoint.value

    LaunchedEffect(transactionId, tip, point) {
        // All three conditions are needed: a laid-out anchor, no earlier show, and a tip to show.
        if (anchorPoint.value != null && !toolTipShown.value && iconData.tip != null) {
            // The flag is set before the tooltip is shown, so a relaunch caused by a later
            // position change cannot show it again.
            toolTipShown.value = true
            anchorPoint.value?.let {
                TooltipHelper.showTooltip(context, it, iconData.tip)
            }
            // The caller is told only after the tooltip has actually been requested.
            markToolTipAsShown()
        }
    }

    Box(
        modifier = modifier
            .onGloballyPositioned { coordinates ->
                if (iconData.tip != null) {
                    // The anchor is the horizontal center of the icon's top edge in root pixels;
                    // for example, position (100, 200) and width 73 gives (136, 200) because width
                    // / 2 is integer division.
                    val offsetPair = coordinates.positionInRoot()
                    val xOffset = (offsetPair.x + coordinates.size.width / 2).toInt()
                    val yOffset = offsetPair.y.toInt()
                    anchorPoint.value = Point(xOffset, yOffset)
                }
            }
            .clickable {
                invokeIconClick(onIconClick, iconData)
            }
    ) {
        // In selection mode the checkbox replaces the whole logo, bitmap and initials logic below.
        if (iconData.isInSelectionMode) {
            val selectionIcon =
                if (iconData.isSelected) Drawables.ic_checkbox_checked else Drawables.ic_checkbox_unchecked
            Box(
                modifier = Modifier.padding(4.dp),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(selectionIcon),
                    contentDescription = if (iconData.isSelected) "transaction selected" else "transaction not selected",
                    contentScale = ContentScale.Inside
                )
            }
        } else {
            val logoName = iconData.transactionObj?.logoName
            // A logo URL is built from the string resource with the environment and logoName only
            // when logoName is non-empty; otherwise no logo is tried.
            val logoUrl = if (!logoName.isNullOrEmpty()) {
                stringResource(R.string.merchant_logo_url, iconData.environment, logoName)
            } else {
                null
            }
            Surface(
                modifier = Modifier.size(iconSize),
                shape = RoundedCornerShape(iconSize / 2),
                color = MqTheme.colors.iconBackground,
                elevation = 5.dp
            ) {
                // A supplied bitmap takes priority over every other icon source.
                val bitmap = iconData.bitmap
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = "transaction type image",
                        contentScale = ContentScale.Fit
                    )
                } else {
                    val transaction = iconData.transactionObj
                    // Only the icon supplied in iconData is drawn untinted and without padding
                    var isCustomIcon = true
                    var initials: String? = null
                    // The branches are checked in order and yield a drawable resource id, or null
                    // when a network image or initials are drawn instead; each branch except the
                    // custom icon also sets isCustomIcon to false.
                    val networkImageFallBackIcon: Int? = when {
                        // While the logo is loading or loaded, the network image draws itself and
                        // this branch yields null; onError sets logoLoadFailed, and the next
                        // recomposition switches to the category drawable.
                        iconData.showMerchantLogo && logoUrl != null -> {
                            isCustomIcon = false
                            when {
                                logoLoadFailed.value -> {
                                    TransactionTextFormatter
                                        .categoryColor(transaction?.categories)
                                }

                                else -> {
                                    NetworkImage.composeNetworkImage(
                                        imageLoader = NetworkImage.localImageLoader.current,
                                        url = logoUrl,
                                        contentDescription = "transaction icon",
                                        onError = {
                                            logoLoadFailed.value = true
                                        }
                                    )
                                    null
                                }
                            }
                        }

                        // A supplied icon wins over initials and category drawables but not over a
                        // merchant logo that can be shown.
                        iconData.icon != null -> {
                            iconData.icon
                        }

                        // Internal transfers always use the category drawable, even when payee
                        // initials exist.
                        transaction != null && transaction.isInternalTransfer -> {
                            isCustomIcon = false
                            TransactionTextFormatter.categoryColor(
                                transaction.categories
                            )
                        }

                        // Payee initials come before account-name initials; when transaction is
                        // null this check is false and the next one is true.
                        !transaction?.getPayeeNameInitials().isNullOrEmpty() -> {
                            isCustomIcon = false
                            initials = transaction?.getPayeeNameInitials()
                            null
                        }

                        // This also covers a null transaction: toAccountName is then null, so the
                        // category drawable is drawn with null categories.
                        transaction?.toAccountName.isNullOrEmpty() -> {
                            isCustomIcon = false
                            TransactionTextFormatter.categoryColor(
                                transaction?.categories
                            )
                        }

                        else -> {
                            // Reached only when toAccountName is non-empty, so initials are taken
                            // from the account name.
                            isCustomIcon = false
                            initials = transaction?.toAccountName?.let { initialsOf(it) }
                            null
                        }
                    }
                    // Non-custom drawables get 4dp padding and the accent tint; a supplied icon
                    // fills the circle untinted.
                    networkImageFallBackIcon?.let {
                        Image(
                            painter = painterResource(networkImageFallBackIcon),
                            contentDescription = "transaction type icon",
                            modifier = Modifier.padding(if (isCustomIcon) 0.dp else 4.dp),
                            contentScale = ContentScale.FillBounds,
                            colorFilter = if (isCustomIcon) null else ColorFilter.tint(MqTheme.colors.accent)
                        )
                    }
                    // wrapContentHeight inside the fixed 36dp height centers the initials
                    // vertically, and TextAlign.Center centers them horizontally.
                    initials?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .width(36.dp)
                                .height(36.dp)
                                .wrapContentHeight(),
                            color = MqTheme.colors.bodyText,
                            textAlign = TextAlign.Center,
                            style = MqTheme.typography.label
                        )
                    }
                }
            }
        }
    }
}

/**
 * Calls onIconClick with the icon data only when the callback is set, in both selection and normal
 * mode.
 */
private fun invokeIconClick(
    onIconClick: ((PBTransactionIconData) -> Unit)?,
    iconData: PBTransactionIconData
) {
    onIconClick?.invoke(iconData)
}
