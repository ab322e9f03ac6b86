package com.valrevan.service.api.mfa.model.adviseronline

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Details of an adviser-online annual pension amendment awaiting MFA. Its request payload is kept
 * as the JSON object the server sends, since no screen reads its fields.
 */
class MfaAoAmendAnnualPensionDetailsDto : MfaActivityDetailsDto<HashMap<String, Any?>>()
