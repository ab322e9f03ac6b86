/*
 * Lists two category kinds, general and account, as plain constants.
 */
package com.valrevan.service.api.gcm.model.notificationsettingsv2

enum class CategoryType {
    GENERAL,
    ACCOUNT
}
