/*
 * Builds the one-line summary row for a category in a settings list. The id, title and status come
 * straight from the rule. The content1 text is chosen from the enabled flag and from the channel
 * list that the enabledChannels or mandatoryChannels extension returns.
 */
package notification.mapper

import app.notificationsettings.model.CategoryRule2
import app.notificationsettings.model.MediumInfo
import au.com.valrevan.banking.settings.model.enabledChannels
import au.com.valrevan.banking.settings.model.mandatoryChannels
import settings.compose.NotificationItemData
import settings.compose.RuleStatusItemData

/**
 * Maps a [CategoryRule2] into [NotificationItemData].
 *
 * ## Field mapping: CategoryRule2 → NotificationItemData
 *
 * | Source                   | Target          | Notes                                              |
 * |--------------------------|-----------------|----------------------------------------------------|
 * | categoryRule.id          | id              |                                                    |
 * | categoryRule.name        | title           |                                                    |
 * | generated from isEnabled | content1        | "Off"/"On", or "On: " followed by channel names    |
 * | categoryRule.isEnabled   | ruleStatus.isOn | status is marked as belonging to a category        |
 */
object CategorySummaryMapper {

    fun map(dto: CategoryRule2): NotificationItemData {
        // A disabled category still reads "On: …" when it has mandatory channels. For example,
        // mandatory channels A and B give "On: A, B", and with none the text is "Off".
        val messageSummary = if (!dto.isEnabled) {
            val channelAll = dto.mandatoryChannels()
            if (channelAll.isEmpty()) {
                "Off"
            } else {
                "On: ${channelAll.joinToString { it.mandatoryChannelLabel() }}"
            }
        } else {
            // An enabled category with no enabled channels shows a bare "On" rather than an empty
            // channel list.
            val channelAll = dto.enabledChannels()
            if (channelAll.isEmpty()) {
                "On"
            } else {
                "On: ${channelAll.joinToString { it.enabledChannelLabel() }}"
            }
        }

        // isForCategory marks this status as the category-level toggle rather than a channel one.
        return NotificationItemData(
            id = dto.id,
            title = dto.name,
            content1 = messageSummary,
            ruleStatus = RuleStatusItemData(
                isOn = dto.isEnabled,
                isForCategory = true,
            ),
        )
    }

    /**
     * Both label helpers return the medium's name unchanged, so the two branches format their
     * channel lists identically.
     */
    private fun MediumInfo.enabledChannelLabel(): CharSequence = name

    private fun MediumInfo.mandatoryChannelLabel(): CharSequence = name
}
