/*
 * Account states that Gson matches by constant name.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

/**
 * A JSON string naming no constant deserializes to null.
 */
enum class AccountStatus {

    CLOSED,
    OPEN,
    UNKNOWN
}
