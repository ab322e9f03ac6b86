/*
 * Gson device verification request with snake_case keys. It implements the same interface as the
 * V3 request, which differs only in its camelCase JSON names, so shared code can read either form.
 */
package com.valrevan.service.api.mfa.model.device

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MfaVerifyDeviceActivityRequestDto(
  @SerializedName("device_name")
  override val deviceName: String?,
  @SerializedName("application_name")
  override val applicationName: String?,
  @SerializedName("device_type")
  override val deviceType: String?,
  @SerializedName("mfa_app_type")
  override val mfaAppType: MfaAppType?,
  @SerializedName("location")
  override val location: String?,
  @SerializedName("installation_id")
  override val installationId: String?
) : MfaVerifyDeviceActivityRequest, Serializable
