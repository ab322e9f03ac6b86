package com.valrevan.service.api.mfa.model.device

import java.io.Serializable

/**
 * Empty type standing in for the server returned JSON response, whose contents are not read.
 */
class MfaVerifyDeviceActivityResponseDto: Serializable
