package com.valrevan.service.api.mfa.model.device

import com.google.gson.annotations.SerializedName

/**
 * Enum class representing the type of app which the MFA token is requested for.
 */
enum class MfaAppType {
  /**
   * Gson uses these lowercase strings, not the constant names, on the wire.
   */
  @SerializedName("authenticator") AUTHENTICATOR,
  @SerializedName("mbanking") MBANKING
}
