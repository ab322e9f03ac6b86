package com.valrevan.service.api.mfa.model.device

/**
 * Interface representing the contents of the device verification request.
 */
interface MfaVerifyDeviceActivityRequest {
  /**
   * Shared by both device request DTOs, whose JSON key names differ.
   */
  val deviceName: String?
  val applicationName: String?
  val deviceType: String?
  val mfaAppType: MfaAppType?
  val location: String?
  val installationId: String?
}
