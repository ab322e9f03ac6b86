/*
 * Holds one delivery-channel rule for a notification category and derives what the screen shows
 * from it: an icon picked by medium, a locked flag that is the inverse of canToggle, and an active
 * flag read from ruleStatus.isOn.
 */
package settings.compose

import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType
import design.IconResources

public data class MediumRuleTypeItemData(
    val id: String,
    val medium: MediumType,
    val categoryId: String,
    val name: String,
    val description: String,
    val ruleStatus: RuleStatusItemData,
    val canToggle: Boolean
) {
    public val mediumLabelRes: Int
        get() = when (medium) {
            // ALERT and REMINDER share the alert icon; with no else branch, a new medium needs its
            // own branch here.
            MediumType.ALERT -> IconResources.alert
            MediumType.REMINDER -> IconResources.alert
            MediumType.PUSH -> IconResources.push
            MediumType.EMAIL -> IconResources.email
            MediumType.SMS -> IconResources.sms
        }

    public val isLocked: Boolean
        get() = !canToggle

    public val isRuleActive: Boolean
        get() = ruleStatus.isOn
}
