/*
 * Channel envelope typed for AuthTokenDto data; it adds no members of its own.
 */
package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.authentication.model.AuthTokenDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

class DeviceVerificationTokenWrapperDto : ChannelResponseWrapperDto<AuthTokenDto>()
