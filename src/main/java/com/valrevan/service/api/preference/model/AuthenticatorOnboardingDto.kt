package com.valrevan.service.api.preference.model

import androidx.annotation.Keep

/**
 * Whether the customer has been through the authenticator onboarding. No code reads it yet.
 */
@Keep
class AuthenticatorOnboardingDto(value: Boolean? = null) : MicroDto<Boolean>(value)
