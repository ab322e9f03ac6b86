/*
 * Models the outcome of loading notification channel rules: idle, empty and error carry no data,
 * while success holds category groups and persistent channels.
 */
package app.rules.state

import au.com.valrevan.banking.settings.model.MandatoryChannelItemData
import settings.compose.NotificationCategoryGroup

sealed class ChannelRulesResult {
    object ChannelIdle : ChannelRulesResult()
    object ChannelEmpty : ChannelRulesResult()
    object ChannelError : ChannelRulesResult()

    data class ChannelSuccess(
        val categoryRules: List<NotificationCategoryGroup> = emptyList(),
        val persistentChannels: List<MandatoryChannelItemData> = emptyList()
    ) : ChannelRulesResult()
}
