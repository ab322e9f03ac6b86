/*
 * Extension helpers that pick channels out of a CategoryRule2's mediumInfoList, keeping list
 * order.
 */
package au.com.valrevan.banking.settings.model

import app.notificationsettings.model.CategoryRule2
import app.notificationsettings.model.MediumInfo

/**
 * Empty when the rule is enabled; otherwise the channels whose canToggle is false.
 */
fun CategoryRule2.channelsCannotBeTurnedOffByUser(): List<MediumInfo> = if (isEnabled) emptyList() else mandatoryChannels()

fun CategoryRule2.enabledChannels(): List<MediumInfo> = mediumInfoList.asSequence().filter { it.isEnabled }.toList()

fun CategoryRule2.mandatoryChannels(): List<MediumInfo> = mediumInfoList.asSequence().filter { !it.canToggle }.toList()
