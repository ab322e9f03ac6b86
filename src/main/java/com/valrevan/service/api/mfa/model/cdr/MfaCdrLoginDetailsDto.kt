package com.valrevan.service.api.mfa.model.cdr

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Details of a CDR login activity awaiting MFA; the request payload names the data recipient and
 * when the login began.
 */
class MfaCdrLoginDetailsDto : MfaActivityDetailsDto<MfaCdrLoginDto>()
