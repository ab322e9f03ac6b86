package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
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

/**
 * Details of an adviser-online super rollover activity awaiting MFA. Its request payload is kept as the
 * JSON object the server sends, since no screen reads its fields.
 */
class MfaAoSuperRolloverDto : MfaActivityDetailsDto<HashMap<String, Any?>>()
