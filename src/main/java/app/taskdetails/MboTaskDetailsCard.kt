/*
 * Draws a task card in Compose: a summary row with an avatar, the task type, optional name, amount
 * and reference lines and a status pill, then a list of detail rows, then an "Additional details"
 * link when expanded. MboTaskDetailsCard builds the card from TaskSummary, TaskDetails and
 * TaskAdditionalDetails. TaskDetails hands each detail item to TaskDetailRowWithIcon through
 * TaskDetailsWithIconSection, which picks each row's icon from its primary label. TaskAvatar picks
 * between a standard avatar and an icon in a bordered circle, based on the event and the status
 * text. Taps go up only through callbacks: card and summary taps call onClickCard, and link taps
 * pass the row's tag string to onClickDetailField.
 */
package app.taskdetails

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.payments.EventIconMapper
import app.payments.LabelIconMapper
import app.payments.taskStatusIcon
import app.ui.theme.MqTheme
import app.ui.util.dpShape
import au.com.valrevan.mbo.service.api.payments.model.MboTaskDetailsIntentDto
import au.com.valrevan.mbo.service.api.payments.model.MboTaskHistoryDto
import au.com.valrevan.mbo.tasks.ui.model.MboTaskDetailsData
import mqui.compose.AvatarContent
import mqui.compose.AvatarSize
import mqui.compose.AvatarSurface
import mqui.compose.Dimension
import mqui.compose.Emphasis
import mqui.compose.MqAvatar
import mqui.compose.MqDivider
import mqui.compose.MqPill2
import mqui.compose.Tone
import kotlin.collections.listOf

/**
 * Card entry point. isExpanded hides the summary chevron and, together with showAdditionalDetails,
 * controls the extra link. Every clickable in this file passes indication = null, so taps show no
 * ripple.
 */
@Composable
fun MboTaskDetailsCard(
    isExpanded: Boolean = false,
    taskDetailsData: MboTaskDetailsData,
    onClickCall: () -> Unit,
    onClickAdditionalDetails: () -> Unit = {},
    modifier: Modifier = Modifier,
    onClickCard: () -> Unit,
    onClickDetailField: (String) -> Unit = {},
    showAdditionalDetails: Boolean = true,
) {
    Surface(
        modifier = modifier.padding(horizontal = MqTheme.space.medium, vertical = MqTheme.space.small),
        shape = MqTheme.shapes.card, color = MqTheme.colors.surface, elevation = MqTheme.space.small
    ) {
        Column(
            modifier = Modifier
                .background(MqTheme.colors.surface)
                .testTag("TEST_TAG_TASK_DETAILS_CARD")
                .padding(vertical = MqTheme.space.small)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { onClickCard() }
        ) {
            // The chevron is shown only while collapsed. The summary has its own clickable calling
            // the same onClickCard, so taps inside the summary reach the card callback through it.
            TaskSummary(
                expanded = isExpanded,
                testTag = "tag_task_item_",
                taskDetailsData = taskDetailsData,
                onClick = onClickCard,
                showNavigateIcon = !isExpanded,
            )
            // Draws nothing, not even a divider, when the task has no detail items.
            TaskDetails(
                taskDetailsData = taskDetailsData,
                testTag = "TEST_TAG_TASK_DETAILS_SECTION",
                onClickDetailField = onClickDetailField
            )
            // Both flags must be true: an expanded card can still hide the link when
            // showAdditionalDetails is false.
            if (isExpanded && showAdditionalDetails) {
                MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.medium))
                TaskAdditionalDetails(onClickAdditionalDetails)
            }
        }
    }
}

/**
 * A full-width text link. Role.Button exposes it to accessibility services as a button even though
 * it has no visual press feedback.
 */
@Composable
fun TaskAdditionalDetails(onClickAdditionalDetails: () -> Unit) {
    Text(
        text = "Additional details",
        modifier = Modifier
            .fillMaxWidth()
            .padding(MqTheme.space.medium)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                role = Role.Button,
                onClick = onClickAdditionalDetails
            ),
        color = MqTheme.colors.textLink,
        style = MqTheme.typography.label
    )
}

/**
 * Summary block. It lays out the avatar, a text column that takes the spare width, an optional
 * quantity pill and an optional chevron in one row.
 */
@Composable
fun TaskSummary(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    testTag: String,
    taskDetailsData: MboTaskDetailsData,
    onClick: () -> Unit,
    showNavigateIcon: Boolean = true,
) {
    Column(
        modifier = modifier
            .padding(top = MqTheme.space.l)
            .testTag(testTag)
            .fillMaxWidth()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { onClick() }
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MqTheme.space.medium)
                .padding(vertical = MqTheme.space.medium)
        ) {
            // The status string goes to TaskAvatar, which uses it only to detect pending
            // authorisation.
            TaskAvatar(taskDetailsData.eventName, taskDetailsData.taskStatus)
            Spacer(modifier = Modifier.size(MqTheme.space.small))
            // weight(1f) lets the text column take all width left after the avatar, so the
            // quantity pill and chevron stay at the right edge.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = taskDetailsData.taskType,
                    color = MqTheme.colors.textPrimary,
                    style = MqTheme.typography.body
                )
                Spacer(modifier = Modifier.height(MqTheme.space.small))
                // Each optional line brings its own trailing spacer, so a null or blank value
                // leaves no empty gap in the column.
                if (!taskDetailsData.updateBeneficiaryAccountName.isNullOrBlank()) {
                    Text(
                        text = taskDetailsData.updateBeneficiaryAccountName,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.title
                    )
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                }
                if (!taskDetailsData.amount.isNullOrBlank()) {
                    Text(
                        text = taskDetailsData.amount,
                        color = MqTheme.colors.textPrimary,
                        style = MqTheme.typography.title
                    )
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                }
                // Long reference IDs are cut to one line with an ellipsis rather than wrapping.
                if (!taskDetailsData.referenceId.isNullOrBlank()) {
                    Text(
                        text = "Reference ID ${taskDetailsData.referenceId}",
                        color = MqTheme.colors.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MqTheme.typography.caption
                    )
                    Spacer(modifier = Modifier.height(MqTheme.space.small))
                }
                // The pill colour comes from taskStatusPillType, separately from the status text
                // shown in it.
                MqPill2.Pill(
                    text = taskDetailsData.taskStatus,
                    dimension = Dimension.M,
                    emphasis = Emphasis.SUBTLE,
                    tone = taskDetailsData.taskStatusPillType
                )
            }
            // Any non-null quantity is shown, zero included. Only null hides the pill.
            if (taskDetailsData.deftOrderQuantity != null) {
                Box(
                    modifier = Modifier.background(MqTheme.colors.backgroundSecondary, dpShape(18.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    MqPill2.Pill(
                        text = taskDetailsData.deftOrderQuantity.toString(),
                        dimension = Dimension.S,
                        emphasis = Emphasis.DEFAULT,
                        tone = Tone.DEFAULT
                    )
                }
                // The gap is added only when a chevron follows, so the pill sits flush right
                // otherwise.
                if (showNavigateIcon) {
                    Spacer(modifier = Modifier.width(MqTheme.space.small))
                }
            }
            if (showNavigateIcon) {
                Image(
                    painter = painterResource(R.drawable.mq_chevron_right_icon),
                    contentDescription = "Navigate",
                    modifier = Modifier
                        .size(MqTheme.space.iconSize)
                        .align(Alignment.CenterVertically),
                    colorFilter = ColorFilter.tint(MqTheme.colors.icon)
                )
            }
        }
    }
}

/**
 * Wraps the detail rows in a divider and spacers. An empty testTag applies no tag at all, rather
 * than an empty one.
 */
@Composable
fun TaskDetails(
    modifier: Modifier = Modifier,
    taskDetailsData: MboTaskDetailsData,
    testTag: String = "",
    onClickDetailField: (String) -> Unit
) {
    if (taskDetailsData.taskDetailItems.isNotEmpty()) {
        Column(modifier = modifier) {
            MqDivider(modifier = Modifier.padding(horizontal = MqTheme.space.medium))
            Spacer(modifier = Modifier.height(MqTheme.space.small))
            TaskDetailsWithIconSection(
                paymentData = taskDetailsData,
                modifier = if (testTag.isNotEmpty()) Modifier.testTag(testTag) else Modifier,
                onClickDetailField = { onClickDetailField(it) }
            )
            Spacer(modifier = Modifier.height(MqTheme.space.small))
        }
    }
}

/**
 * Emits one TaskDetailRowWithIcon per detail item, in list order. A null onClickDetailField is
 * passed through, so link taps then do nothing.
 */
@Composable
fun TaskDetailsWithIconSection(
    paymentData: MboTaskDetailsData,
    modifier: Modifier = Modifier,
    onClickDetailField: ((String) -> Unit)? = null
) {
    Column(
        modifier = modifier.padding(horizontal = MqTheme.space.medium)
    ) {
        paymentData.taskDetailItems.forEach {
            TaskDetailRowWithIcon(
                iconRes = LabelIconMapper.iconForLabel(it.textPrimary),
                textPrimary = it.textPrimary,
                textSecondary = it.textSecondary,
                textTertiary = it.textTertiary,
                textLink = it.textLink,
                textLinkTag = it.textLinkTag,
                linkDisabled = it.textLinkDisabled,
                pill = it.pill,
                pillStatus = it.pillStatus,
                onLinkClick = onClickDetailField,
            )
        }
    }
}

/**
 * One detail row: a header with icon and label, then indented secondary, tertiary, link and pill
 * lines, each drawn only when non-null.
 */
@Composable
fun TaskDetailRowWithIcon(
    iconRes: Int?,
    iconTint: Color? = MqTheme.colors.icon,
    textPrimary: String?,
    textSecondary: String? = null,
    textTertiary: String? = null,
    textLink: String? = null,
    textLinkTag: String? = null,
    linkDisabled: Boolean = false,
    pill: String? = null,
    pillStatus: Tone?,
    onLinkClick: ((String) -> Unit)? = null,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = MqTheme.space.small, vertical = MqTheme.space.small)

    Column(modifier = modifier) {
        // A null textPrimary drops the whole header row. An empty string keeps the icon but shows
        // no label.
        if (textPrimary != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(MqTheme.space.iconSize),
                        colorFilter = iconTint?.let { ColorFilter.tint(it) }
                    )
                } else {
                    // A blank spacer of icon size keeps the label aligned with rows that do have
                    // icons.
                    Spacer(modifier = Modifier.size(MqTheme.space.iconSize))
                }
                Spacer(modifier = Modifier.width(MqTheme.space.medium))
                if (textPrimary.isNotEmpty()) {
                    Text(text = textPrimary, color = MqTheme.colors.textSecondary, style = MqTheme.typography.label)
                }
            }
        }
        // Secondary lines are indented to line up with the primary text after the icon
        Column(modifier = Modifier.padding(start = MqTheme.space.iconSize + MqTheme.space.medium)) {
            // The large gap goes before each present line, so absent lines add no space.
            textSecondary?.let {
                Spacer(modifier = Modifier.height(MqTheme.space.l))
                Text(text = it, color = MqTheme.colors.textPrimary, style = MqTheme.typography.body)
            }
            textTertiary?.let {
                Spacer(modifier = Modifier.height(MqTheme.space.l))
                Text(text = it, color = MqTheme.colors.textSecondary, style = MqTheme.typography.caption)
            }
            textLink?.let {
                Spacer(modifier = Modifier.height(MqTheme.space.l))
                // The test tag is applied only when a tag is given.
                val linkModifier: Modifier =
                    Modifier.then(if (textLinkTag != null) Modifier.testTag(textLinkTag) else Modifier)
                // enabled = !linkDisabled makes a disabled link ignore taps as well as greying it
                // out.
                Text(
                    text = textLink,
                    modifier = linkModifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        enabled = !linkDisabled,
                        role = Role.Button
                    ) {
                        // The callback receives the row's tag as its identifier, or an empty
                        // string when the row has none.
                        onLinkClick?.invoke(textLinkTag ?: "")
                    },
                    color = if (linkDisabled) MqTheme.colors.disabledContent else MqTheme.colors.textLink,
                    style = MqTheme.typography.label
                )

            }
            pill?.let { pillText ->
                Spacer(modifier = Modifier.height(MqTheme.space.small))
                // Pills without an explicit status fall back to the warning tone.
                if (pillStatus == null) {
                    MqPill2.Pill(
                        text = pillText,
                        dimension = Dimension.S,
                        emphasis = Emphasis.DEFAULT,
                        tone = Tone.WARNING
                    )
                } else {
                    MqPill2.Pill(text = pillText, dimension = Dimension.S, emphasis = Emphasis.DEFAULT, tone = pillStatus)
                }
            }
        }
    }
}


/**
 * Chooses the avatar image and frame. The pending-authorisation status icon takes priority over
 * the event icon.
 */
@Composable
fun TaskAvatar(eventName: MboTaskDetailsIntentDto.EventName?, taskStatus: String? = null) {
    val pendingStatus = MboTaskHistoryDto.TaskStatus.PENDING_MBL_AUTHORISATION
    // The status is compared by its description string, so any other status text, or null, falls
    // back to the event icon.
    val statusIconId: Int? = if (taskStatus == pendingStatus.description) {
        taskStatusIcon(status = pendingStatus, isHeaderIcon = true)
    } else {
        null
    }
    val eventIconId: Int = statusIconId ?: EventIconMapper.iconForEvent(eventName)

    // Payment, file and order events (and pending authorisation) draw their icon in a bordered circle
    if (statusIconId == null && eventName !in listOf(
            MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY,
            MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY_RECURRING,
            MboTaskDetailsIntentDto.EventName.BPAY_FILE,
            MboTaskDetailsIntentDto.EventName.DEFT_ORDER
        )
    ) {
        // Events outside the four listed, with no status icon, use the standard avatar component.
        MqAvatar(
            modifier = Modifier.size(MqTheme.space.extraExtraLarge),
            AvatarContent.Icon(eventIconId), AvatarSize.M, AvatarSurface.L0
        )
    } else {
        // Tracing the cases: DEFT_ORDER with no status icon gets extraExtraLarge × 1.1. BPAY, BPAY
        // recurring and BPAY file events, or any event showing the pending status icon, get 44.dp.
        val nonStandardIconSize =
            if (statusIconId == null
                && eventName !in listOf(
                    MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY,
                    MboTaskDetailsIntentDto.EventName.PAYMENT_BPAY_RECURRING,
                    MboTaskDetailsIntentDto.EventName.BPAY_FILE
                )
            ) MqTheme.space.extraExtraLarge * 1.1f
            else
                44.dp

        // The circle is extraExtraLarge across, whichever icon size was chosen.
        Box(
            modifier = Modifier
                .size(MqTheme.space.extraExtraLarge)
                .clip(CircleShape)
                .background(MqTheme.colors.surface),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(eventIconId),
                contentDescription = null,
                modifier = Modifier.size(nonStandardIconSize)
            )

            // This ring is drawn after the image, so the divider-coloured border sits on top of
            // the icon's edge.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .border(1.dp, MqTheme.colors.divider, CircleShape)
            )
        }
    }
}
