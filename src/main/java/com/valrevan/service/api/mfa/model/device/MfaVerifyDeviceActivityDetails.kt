package com.valrevan.service.api.mfa.model.device

import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto

/**
 * Class representing details of the MFA verify device activity.
 */
open class MfaVerifyDeviceActivityDetails<REQUEST_PAYLOAD: MfaVerifyDeviceActivityRequest, RESPONSE_DATA> : MfaActivityDetailsWithResponseDto<REQUEST_PAYLOAD, RESPONSE_DATA>()
