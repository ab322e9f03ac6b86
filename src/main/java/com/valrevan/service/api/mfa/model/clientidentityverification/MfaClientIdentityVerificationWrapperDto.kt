/*
 * Wraps client identity verification details in the channel response envelope.
 */
package com.valrevan.service.api.mfa.model.clientidentityverification

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaClientIdentityVerificationWrapperDto: ChannelResponseWrapperDto<MfaClientIdentityVerificationDetailsDto>()
