/*
 * Renders a mandatory-notification disclaimer: a fixed text followed by the channel rules from the
 * given list. The rules are worded differently for one channel than for several. When the list is
 * empty, nothing is rendered below the disclaimer.
 */
package notificationv21

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import au.com.valrevan.banking.settings.model.MandatoryChannelItemData
import app.ids.IdGroupD
import theme.AppTheme

/**
 * Puts the list-item spacing above the text, so the first rule line is separated from whatever
 * precedes it.
 */
@Composable
fun MandatoryMediumRuleTypeItemLeadingText(text: String) {
    Spacer(modifier = Modifier.height(AppTheme.space.listItemSpacing))
    MandatoryMediumRuleTypeItemText(text)
}

@Composable
fun MandatoryMediumRuleTypeItemText(text: String) {
    Text(
        text = text,
        color = AppTheme.colors.ruleItemText,
        style = AppTheme.typography.ruleItemText
    )
}

@Composable
fun MandatoryMediumRuleTypeList(
    modifier: Modifier = Modifier,
    channels: List<MandatoryChannelItemData>,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        // A single channel gets one sentence built from its channel and type, with no header.
        if (channels.size == 1) {
            val channelItemData = channels.first()
            MandatoryMediumRuleTypeItemLeadingText(stringResource(IdGroupD.singleChannelRule, channelItemData.notificationChannel, channelItemData.notificationType))
        } else if (channels.size > 1) {
            MandatoryMediumRuleTypeItemLeadingText(stringResource(IdGroupD.multipleChannelsHeader))
            // Each item gets its own spacer above it and keeps its position in the list.
            channels.forEach{ channelItemData ->
                Spacer(modifier = Modifier.height(AppTheme.space.listItemSpacing))
                MandatoryMediumRuleTypeItemText(stringResource(IdGroupD.channelRuleItem, channelItemData.notificationChannel, channelItemData.notificationType))
            }
        }
    }
}

@Composable
internal fun MandatoryNotificationDisclaimer(
    modifier: Modifier = Modifier,
    channels: List<MandatoryChannelItemData>,
) {
    Column(
        modifier = modifier,
    ) {
        Text(
            text = stringResource(IdGroupD.disclaimer),
            color = AppTheme.colors.disclaimerText,
            style = AppTheme.typography.disclaimerText,
        )
        // The caller's modifier applies only to the outer column, while the rule list fills its
        // width.
        MandatoryMediumRuleTypeList(channels = channels)
    }
}
