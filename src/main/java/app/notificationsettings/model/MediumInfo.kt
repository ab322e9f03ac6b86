/*
 * Describes one medium by ID, name, MediumType and description, with its enabled and toggle flags.
 */
package app.notificationsettings.model

import com.valrevan.service.api.gcm.model.notificationsettingsv2.MediumType

data class MediumInfo(
    val id: String,
    val name: String,
    val type: MediumType,
    val description: String,
    val isEnabled: Boolean,
    val canToggle: Boolean,
)
