/*
 * Draws the attachment section of a transaction's details: a dashed add-attachment button showing
 * the attachment count, then one row per attachment, plus two bottom-sheet menus. Each sheet's
 * visibility is a remembered Boolean held locally. The manager owns the add-attachment flag and
 * each row owns its more-actions flag. A tap sets the flag, and each handled menu choice first
 * calls onDismiss to clear it, then calls the caller's callback. Menu choices are matched by
 * string itemId, so the ids in each item list must match the ids in the matching when branches.
 * The manager also reports every change of the add-sheet flag to its caller.
 */
package accounts.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.BottomSheetItemData
import app.compose.ComposeBottomSheet
import app.resources3.Drawables
import mqui.compose.divider
import app.ui.theme.AppTheme
import app.util3.StableList
import app.util3.dashedBorder
import kotlinx.collections.immutable.toImmutableList

/**
 * Shows the add-attachment button. It only asks for the add sheet to be shown and does not add
 * anything itself.
 */
@Composable
private fun AddAttachmentButton(
    modifier: Modifier = Modifier,
    enabled: Boolean,
    attachmentCount: Int,
    onShowAddAttachmentBottomSheet: () -> Unit = {},
) {
    val space = AppTheme.space
    // When disabled, the dashed border drops to 38% alpha of the text colour.
    val borderColor = if (enabled) AppTheme.colors.text else AppTheme.colors.text.copy(alpha = .38f)
    // The clickable has no indication, so taps show no ripple. Its enabled flag blocks taps while
    // disabled, so onShowAddAttachmentBottomSheet is never called then.
    Box(
        modifier = modifier
            .padding(start = 18.dp, top = space.md, end = 18.dp)
            .dashedBorder(borderColor, RoundedCornerShape(12.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                onClick = { onShowAddAttachmentBottomSheet() },
            )
            // Dims the whole button while it is disabled
            .then(if (enabled) Modifier else Modifier.alpha(.38f)),
    ) {
        Column(
            modifier = Modifier
                .padding(start = 36.dp, top = 22.dp, end = 36.dp, bottom = 22.dp)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon and the label share the accent colour.
                Image(
                    painter = painterResource(Drawables.addAttachment),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    colorFilter = ColorFilter.tint(AppTheme.colors.accent),
                )
                Text(
                    modifier = Modifier
                        .wrapContentWidth()
                        .padding(start = 10.dp),
                    text = stringResource(AttachmentStrings.addAttachment),
                    style = AppTheme.typography.label,
                    color = AppTheme.colors.accent,
                )
            }

            // attachmentCount is passed as the format argument of the count string resource, so
            // the number shown comes from the caller and not from any list here.
            Text(
                modifier = Modifier.wrapContentWidth(),
                text = stringResource(AttachmentStrings.attachmentCount, attachmentCount),
                style = AppTheme.typography.body,
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Shows a Download/Delete menu for one attachment, titled with its name. It composes nothing while
 * isVisible is false, so the caller controls showing and hiding through that flag and onDismiss.
 */
@Composable
fun MoreAttachmentActionsBottomSheet(
    isVisible: Boolean,
    canDelete: Boolean,
    attachmentItemData: MboAttachmentItemData,
    onClickDownloadAttachment: (MboAttachmentItemData) -> Unit,
    onClickDeleteAttachment: (MboAttachmentItemData) -> Unit,
    onDismiss: () -> Unit,
) {
    if (isVisible) {
        // Delete is always listed, but it is styled as destructive only when canDelete is true.
        val menuItems = StableList(
            listOf(
                BottomSheetItemData(
                    itemId = "DOWNLOAD",
                    description = "Download",
                ),
                BottomSheetItemData(
                    itemId = "DELETE",
                    description = "Delete",
                    isDestructive = canDelete,
                ),
            )
        )

        // Any itemId other than DOWNLOAD or DELETE falls through the when and does nothing.
        ComposeBottomSheet(
            title = attachmentItemData.attachmentName,
            bottomSheetItems = menuItems.toImmutableList(),
            onDismiss = { onDismiss() },
            onClickItem = { itemId ->
                when (itemId) {
                    "DOWNLOAD" -> {
                        // The sheet is dismissed first, then the download callback gets the same
                        // attachmentItemData the sheet was built with.
                        onDismiss()
                        onClickDownloadAttachment(attachmentItemData)
                    }

                    "DELETE" -> if (canDelete) {
                        // This runs only when canDelete is true. Otherwise tapping Delete neither
                        // closes the sheet nor calls the delete callback.
                        onDismiss()
                        onClickDeleteAttachment(attachmentItemData)
                    }
                }
            }
        )
    }
}

/**
 * Shows one attachment row. Tapping the row views the attachment, and tapping the more icon opens
 * this row's own action sheet.
 */
@Composable
private fun TransactionDetailsAttachmentItem(
    modifier: Modifier = Modifier,
    attachmentItemData: MboAttachmentItemData,
    canDelete: Boolean,
    showDivider: Boolean = true,
    onClickView: (MboAttachmentItemData) -> Unit,
    onClickDelete: (MboAttachmentItemData) -> Unit,
    onClickDownload: (MboAttachmentItemData) -> Unit,
) {
    // The flag lives in this row's composition, so each row opens and closes its sheet separately
    // from the others.
    var isMoreActionsBottomSheetShowing by remember { mutableStateOf(false) }
    val interactionSource = remember { MutableInteractionSource() }

    // The whole row is clickable with no ripple. The more icon below has its own clickable, so a
    // tap on it opens the menu instead of viewing the attachment.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClickView(attachmentItemData) },
            ),
    ) {
        Row(
            modifier = Modifier.padding(AppTheme.space.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A thumbnail, when present, is cropped into a 36dp rounded surface. Otherwise the
            // type icon is drawn at the same size, tinted with the accent colour.
            if (attachmentItemData.thumbnail != null) {
                Surface(
                    modifier = Modifier.size(36.dp),
                    shape = RoundedCornerShape(6.dp),
                    elevation = 0.dp,
                ) {
                    Image(
                        bitmap = attachmentItemData.thumbnail.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            } else {
                Image(
                    painter = painterResource(attachmentItemData.icon),
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(AppTheme.colors.accent),
                )
            }
            // weight(1f) gives the name all the width left over after the leading image and the
            // 36dp more icon. Long names are cut to one line with an ellipsis.
            Text(
                text = attachmentItemData.attachmentName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.body,
                color = AppTheme.colors.accent,
                modifier = Modifier
                    .weight(1f)
                    .semantics { contentDescription = "Attachment: ${attachmentItemData.attachmentName}" }
                    .padding(start = AppTheme.space.md),
            )
            // The test tag is built from the attachment name, so tests can find the more button of
            // a specific row.
            Image(
                painter = painterResource(Drawables.more),
                contentDescription = "edit attachment actions",
                modifier = Modifier
                    .testTag(AttachmentTestTags.moreActionsButton(attachmentItemData.attachmentName))
                    .size(36.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, color = Color.Transparent),
                        onClick = { isMoreActionsBottomSheetShowing = true },
                    ),
                contentScale = ContentScale.Inside,
                colorFilter = ColorFilter.tint(AppTheme.colors.textSecondary),
            )
        }

        // The caller turns this off for the last row so that no divider follows it.
        if (showDivider) {
            divider(modifier = Modifier.padding(start = AppTheme.space.md, end = AppTheme.space.md))
        }
    }
    // The callbacks are passed through unchanged. onDismiss only clears this row's flag.
    MoreAttachmentActionsBottomSheet(
        isVisible = isMoreActionsBottomSheetShowing,
        canDelete = canDelete,
        attachmentItemData = attachmentItemData,
        onClickDownloadAttachment = onClickDownload,
        onClickDeleteAttachment = onClickDelete,
        onDismiss = { isMoreActionsBottomSheetShowing = false },
    )
}

/**
 * Entry point for the section. The caller supplies the list and the count and handles every
 * action. Only the visibility of the add sheet is kept here.
 */
@Composable
fun TransactionDetailsAttachmentManager(
    modifier: Modifier = Modifier,
    attachmentCount: Int,
    enabled: Boolean,
    attachments: StableList<MboAttachmentItemData>,
    onClickAddAttachment: (AttachmentType) -> Unit,
    onClickDeleteAttachment: (MboAttachmentItemData) -> Unit,
    onClickViewAttachment: (MboAttachmentItemData) -> Unit,
    onClickDownloadAttachment: (MboAttachmentItemData) -> Unit,
    onShowAddAttachmentBottomSheet: (Boolean) -> Unit,
) {
    var showAddAttachmentBottomSheet by remember { mutableStateOf(false) }

    // Reports every change of the sheet's visibility to the caller
    LaunchedEffect(showAddAttachmentBottomSheet) {
        // LaunchedEffect also runs on first composition, so the caller first receives false. After
        // that it receives true or false each time the flag flips, for example true after the
        // button is tapped and false after a choice or a dismiss.
        onShowAddAttachmentBottomSheet(showAddAttachmentBottomSheet)
    }

    Column(modifier = modifier) {
        // Tapping the button only sets the local flag. Showing the sheet follows from that state
        // change.
        AddAttachmentButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            attachmentCount = attachmentCount,
            onShowAddAttachmentBottomSheet = { showAddAttachmentBottomSheet = true }
        )
        // canDelete follows enabled. showDivider is false only for the last index, so three
        // attachments give dividers under rows 0 and 1 and none under row 2, and a single
        // attachment gets none. Each callback is wrapped to pass the captured item.
        attachments.forEachIndexed { index, item ->
            TransactionDetailsAttachmentItem(
                attachmentItemData = item,
                canDelete = enabled,
                showDivider = index != attachments.size - 1,
                onClickView = { onClickViewAttachment(item) },
                onClickDelete = { onClickDeleteAttachment(item) },
                onClickDownload = { onClickDownloadAttachment(item) },
            )
        }
    }
    // Choices are forwarded straight to onClickAddAttachment. Dismissing clears the flag, which
    // the LaunchedEffect above then reports.
    AddAttachmentBottomSheet(
        isVisible = showAddAttachmentBottomSheet,
        onAddAttachmentSelected = onClickAddAttachment,
        onDismiss = { showAddAttachmentBottomSheet = false },
    )
}

/**
 * Offers five ways to add an attachment and maps the chosen itemId to an AttachmentType. It
 * composes nothing while isVisible is false.
 */
@Composable
private fun AddAttachmentBottomSheet(
    isVisible: Boolean,
    onAddAttachmentSelected: (AttachmentType) -> Unit,
    onDismiss: () -> Unit,
) {
    if (isVisible) {
        // Only the camera item carries a test tag. The list is rebuilt on each recomposition while
        // the sheet is visible.
        val menuItems = StableList(
            listOf(
                BottomSheetItemData(
                    itemId = "CAMERA",
                    icon = Drawables.camera,
                    modifier = Modifier.testTag("Take a photo"),
                    description = "Take a photo",
                ),
                BottomSheetItemData(
                    itemId = "PHOTO",
                    icon = Drawables.photo,
                    description = "Select a photo",
                ),
                BottomSheetItemData(
                    itemId = "PDF",
                    icon = Drawables.pdf,
                    description = "Attach a PDF",
                ),
                BottomSheetItemData(
                    itemId = "DOCUMENT",
                    icon = Drawables.document,
                    description = "Attach a document",
                ),
                BottomSheetItemData(
                    itemId = "SPREADSHEET",
                    icon = Drawables.spreadsheet,
                    description = "Attach a spreadsheet",
                ),
            )
        )

        // Every branch dismisses first and then reports its type. An itemId not listed here is
        // ignored and leaves the sheet open.
        ComposeBottomSheet(
            title = "Add attachment",
            bottomSheetItems = menuItems.toImmutableList(),
            onDismiss = { onDismiss() },
            onClickItem = { itemId ->
                when (itemId) {
                    "CAMERA" -> {
                        onDismiss()
                        // CAMERA maps to AttachmentType.CAMERA. The branches below follow the same
                        // id-to-type pattern.
                        onAddAttachmentSelected(AttachmentType.CAMERA)
                    }

                    "PHOTO" -> {
                        onDismiss()
                        onAddAttachmentSelected(AttachmentType.PHOTO)
                    }

                    "PDF" -> {
                        onDismiss()
                        onAddAttachmentSelected(AttachmentType.PDF)
                    }

                    "DOCUMENT" -> {
                        onDismiss()
                        onAddAttachmentSelected(AttachmentType.DOCUMENT)
                    }

                    "SPREADSHEET" -> {
                        onDismiss()
                        onAddAttachmentSelected(AttachmentType.SPREADSHEET)
                    }
                }
            }
        )
    }
}
