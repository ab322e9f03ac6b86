/*
 * For an account whose rule status exists and is off, collects every non-toggleable channel across
 * all groups and categories as display items.
 */
package au.com.valrevan.banking.settings.model

import settings.compose.NotificationItemData
import app.notificationsettings.model.CategoryRuleGroup

fun List<CategoryRuleGroup>.channelItemsCannotBeTurnedOff(account: NotificationItemData): List<MandatoryChannelItemData> =
    account.ruleStatus?.takeUnless { it.isOn }
        ?.let {
            // The value passed into let is unused; flatMap runs on the receiver group list, in
            // group, then category, then channel order, and keeps duplicates.
            flatMap { categoryRuleGroup ->
                categoryRuleGroup.categories
                    .flatMap { categoryRule ->
                        categoryRule.mediumInfoList
                            .asSequence()
                            .filter { !it.canToggle }
                            .map {
                                // The channel name goes to notificationChannel and the category
                                // name to notificationType, so a category with one canToggle-false
                                // channel yields exactly one item.
                                MandatoryChannelItemData(it.name, categoryRule.name)
                            }
                            .toList()
                    }
            }
        }
        ?: emptyList()
