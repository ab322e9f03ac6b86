/*
 * Concrete OAuthDto subclass that fixes its type argument to DeviceVerificationResponseDto.
 */
package com.valrevan.service.api.devicemanagement.model

import com.valrevan.service.api.authentication.model.OAuthDto

class DeviceVerificationResponseWrapperDto : OAuthDto<DeviceVerificationResponseDto>()
