/*
 * Gson V3 device verification request with the same interface as the snake_case request but
 * camelCase keys. installationId is written under the key installId, so renaming the property
 * leaves the JSON unchanged.
 */
package com.valrevan.service.api.mfa.model.device

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MfaVerifyDeviceV3ActivityRequestDto(
  @SerializedName("deviceName")
  override val deviceName: String?,
  @SerializedName("applicationName")
  override val applicationName: String?,
  @SerializedName("deviceType")
  override val deviceType: String?,
  @SerializedName("mfaAppType")
  override val mfaAppType: MfaAppType?,
  @SerializedName("location")
  override val location: String?,
  @SerializedName("installId")
  override val installationId: String?
) : MfaVerifyDeviceActivityRequest, Serializable
