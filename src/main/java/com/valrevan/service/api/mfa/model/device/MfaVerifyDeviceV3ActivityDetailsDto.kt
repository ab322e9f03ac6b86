/*
 * Activity details that pair the V3 camelCase request with the shared empty response.
 */
package com.valrevan.service.api.mfa.model.device

import java.io.Serializable

class MfaVerifyDeviceV3ActivityDetailsDto: MfaVerifyDeviceActivityDetails<MfaVerifyDeviceV3ActivityRequestDto, MfaVerifyDeviceActivityResponseDto>(), Serializable
