package com.valrevan.service.api.mfa.model.adviseronline

import java.util.Locale

/**
 * Matches SMSF or ARSF in any case. Any other value, including null, gives null.
 */
fun MfaAoRolloverSuperAccount.getToAccountType(): ToAccountType? {
    return when {
        type?.uppercase(Locale.ENGLISH) == "SMSF" -> ToAccountType.SMSF
        type?.uppercase(Locale.ENGLISH) == "ARSF" -> ToAccountType.ARSF
        else -> null
    }
}
