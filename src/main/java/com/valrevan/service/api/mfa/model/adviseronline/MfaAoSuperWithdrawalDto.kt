package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Details of an adviser-online super withdrawal activity awaiting MFA. Its request payload is kept as the
 * JSON object the server sends, since no screen reads its fields.
 */
class MfaAoSuperWithdrawalDto : MfaActivityDetailsDto<HashMap<String, Any?>>()
