package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Details of an adviser-online pension payment activity awaiting MFA. Its request payload is kept as the
 * JSON object the server sends, since no screen reads its fields.
 */
class MfaAoPensionDto : MfaActivityDetailsDto<HashMap<String, Any?>>()
