/*
 * Draws one notification channel row: an icon, a title with description, and a switch, with an
 * optional indented divider below. The public composable reads everything from the item data. It
 * shows a pending update error as a snackbar and passes toggles and shown-error acknowledgements
 * back through caller callbacks. The private text composable adds an info icon with a tooltip, but
 * only for locked items. The tooltip text combines the item name with a status string, and its
 * open or closed flag lives in remembered state owned by that composable.
 */
package notificationv21

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.icons.IconResources
import app.ids.StringIds
import app.ui.theme.MqTheme
import mqui.compose.MqDivider2
import settings.compose.ErrorField
import settings.compose.MediumRuleTypeItemData
import settings.compose.NotificationSwitch

/**
 * Individual channel item
 * @param modifier Modifier Column parent modifier
 * @param scaffoldState ScaffoldState SnackbarHost for error notification
 * @param itemData MediumRuleTypeItemData Data needed for crafting per channel item of the list
 * @param showDivider Boolean Whether bottom divider shown
 * @param statusText String Status text used in the info tooltip of a locked channel
 * @param onSnackbarAction (ErrorField, String) -> Unit Called after the error snackbar of a channel has been shown
 * @param onMediumTypeCheckedChange (MediumRuleTypeItemData, Boolean) -> Unit Called when channel enable/disable toggled
 */
@Composable
fun NotificationV21MediumRuleType(
    modifier: Modifier = Modifier,
    scaffoldState: ScaffoldState,
    itemData: MediumRuleTypeItemData,
    showDivider: Boolean = true,
    statusText: String = "",
    onSnackbarAction: (ErrorField, String) -> Unit = { _, _ -> },
    onMediumTypeCheckedChange: (MediumRuleTypeItemData, Boolean) -> Unit
) {
    // The effect is keyed on the error object. It restarts when a different error value arrives
    // and is cancelled if the value changes while a snackbar is still showing. A null error does
    // nothing.
    LaunchedEffect(itemData.ruleStatus.updateError) {
        itemData.ruleStatus.updateError?.let { event ->
            if (event.showError && event.message.isNotEmpty()) {
                // showSnackbar suspends until the snackbar is dismissed or times out, so
                // onSnackbarAction runs only afterwards. If the effect is cancelled first, the
                // callback is skipped. An error with showError false or an empty message is
                // neither shown nor reported.
                scaffoldState.snackbarHostState.showSnackbar(event.message)
                onSnackbarAction(event.errorType, event.ruleId)
            }
        }
    }
    // Channel items column
    Column(modifier = modifier.fillMaxWidth()) {
        // Channel items row
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = MqTheme.space.medium,
                    vertical = 20.dp
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Channel icon
            Icon(
                modifier = Modifier
                    .size(MqTheme.space.medium)
                    .align(Alignment.Top),
                painter = painterResource(itemData.mediumLabelRes),
                contentDescription = itemData.medium.name + " icon",
                tint = MqTheme.colors.icon,
            )
            // Channel title - description
            NotificationChannelTypeRowText(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.Top)
                    .padding(
                        start = 20.dp,
                        end = MqTheme.space.large
                    ),
                itemData = itemData,
                statusText = statusText
            )

            // The switch takes its checked state from ruleStatus.isOn and its enabled state from
            // ruleStatus.isEnabled. For locked items, toggleable is false, which is passed
            // separately from enabled. A toggle forwards the whole item with the new value, so the
            // caller knows which channel changed.
            NotificationSwitch(
                label = itemData.id,
                checked = itemData.ruleStatus.isOn,
                enabled = itemData.ruleStatus.isEnabled,
                onCheckedChange = {
                    onMediumTypeCheckedChange(itemData, it)
                },
                toggleable = !itemData.isLocked
            )
        }

        // Only the divider depends on showDivider; the icon, text and switch row above is always
        // drawn.
        if(showDivider) {
            MqDivider2.divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 68.dp
                    )
            )
        }
    }
}

/**
 * Stacks the title row above a description of at most two lines. The lock info icon and tooltip
 * are added only when itemData.isLocked is true.
 */
@Composable
private fun NotificationChannelTypeRowText(
    modifier: Modifier = Modifier,
    itemData: MediumRuleTypeItemData,
    statusText: String = ""
) {
    // The flag survives recompositions but starts as false, collapsed, each time this composable
    // enters composition.
    val infoExpanded = remember { mutableStateOf(false) }
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = itemData.name,
                style = MqTheme.typography.bodyBold,
                color = MqTheme.colors.textPrimary,
                textAlign = TextAlign.Start,
            )
            if (itemData.isLocked) {
                // The string is resolved whenever the item is locked, even while the tooltip is
                // hidden. The arguments go in order: name first, then statusText. With the default
                // statusText, an empty string fills that placeholder.
                val content = stringResource(
                    StringIds.lockedChannelInfo,
                    itemData.name, statusText
                )
                // showTooltip follows infoExpanded, and the only place here that changes it is the
                // icon's click handler below. The icon's modifier starts from registerToggle,
                // which tooltipPopup provides.
                tooltipPopup(
                    showTooltip = infoExpanded.value,
                    modifier = Modifier.padding(horizontal = MqTheme.space.small),
                    requesterView = { registerToggle ->
                        // Info icon toggling the tooltip
                        Icon(
                            painter = painterResource(IconResources.infoIcon),
                            contentDescription = "Info icon",
                            tint = MqTheme.colors.icon,
                            modifier = registerToggle
                                .size(MqTheme.space.large)
                                .align(Alignment.Top)
                                .padding(top = 2.dp)
                                .clickable {
                                    // Flipping the flag lets a second tap on the icon close the
                                    // tooltip again.
                                    infoExpanded.value = !infoExpanded.value
                                }
                        )
                    },
                    tooltipContent = {
                        // Tooltip helper text
                        Text(
                            modifier = Modifier
                                .padding(MqTheme.space.small),
                            text = content,
                            style = MqTheme.typography.body,
                            color = MqTheme.colors.textHelper,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                        )
                    }
                )
            }
        }
        // The description is limited to two lines, matching the tooltip text's limit.
        Text(
            modifier = Modifier.padding(top = MqTheme.space.xSmall),
            text = itemData.description,
            style = MqTheme.typography.body,
            color = MqTheme.colors.textSecondary,
            maxLines = 2,
        )
    }
}
