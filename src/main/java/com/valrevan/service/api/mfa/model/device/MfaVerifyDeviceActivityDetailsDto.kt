package com.valrevan.service.api.mfa.model.device

import java.io.Serializable

/**
 * Class representing details of the MF activity.
 */
class MfaVerifyDeviceActivityDetailsDto(): MfaVerifyDeviceActivityDetails<MfaVerifyDeviceActivityRequestDto, MfaVerifyDeviceActivityResponseDto>(), Serializable
