/*
 * Five medium kinds; Gson matches JSON strings to these constant names exactly.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

enum class MediumType {
    ALERT,
    EMAIL,
    PUSH,
    REMINDER,
    SMS
}
