package com.valrevan.service.api.mfa.model.esi

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto

/**
 * Details of an ESI authorisation activity awaiting MFA; the request payload names the software
 * product and the open and closed accounts it covers.
 */
class MfaEsiDto : MfaActivityDetailsDto<MfaEsiRequestPayload>()
