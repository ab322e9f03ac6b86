/*
 * Chooses the lookup that getDailyLimitType applies: account-level limits or MAC_LEVEL limits.
 */
package com.valrevan.service.api.payment.model

enum class DailyLimitLevel {
    ACCOUNT_LEVEL, MAC_LEVEL
}
