/*
 * Lists the business areas as plain enum constants.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

/**
 * No serialized names are set, so any mapping uses these constant names.
 */
enum class BusinessArea {

    PERSONAL_BANKING,
    BUSINESS_BANKING,
    WEALTH_MANAGEMENT
}
