/*
 * Maps a payment type string and a DailyLimitLevel to the matching limit breakdown, dispatching on
 * the level to one of two private lookups.
 */
@file:JvmName("DailyLimitDtoKt")

package com.valrevan.service.api.payment.model

fun DailyLimitDto.getDailyLimitType(
    paymentType: String,
    level: DailyLimitLevel
): DailyLimitType? {
    return when (level) {
        DailyLimitLevel.MAC_LEVEL -> getMacLevelDailyLimitType(paymentType)
        DailyLimitLevel.ACCOUNT_LEVEL -> getAccountLevelDailyLimitType(paymentType)
    }
}

private fun DailyLimitDto.getMacLevelDailyLimitType(
    paymentType: String
): DailyLimitType? {
    // Any type except internal_transfer, even an unknown one, gets userLimit.
    return when (paymentType) {
        "internal_transfer" -> null
        else -> userLimit
    }
}

private fun DailyLimitDto.getAccountLevelDailyLimitType(
    paymentType: String
): DailyLimitType? {
    // Only funds_transfer and npp have account-level limits; other types return null.
    return when (paymentType) {
        "funds_transfer" -> fundsTransferLimit
        "npp" -> nppLimit
        else -> null
    }
}
