/*
 * Concrete wrapper type for eligibility responses, fixing the generic argument so it survives type
 * erasure.
 */
package com.valrevan.service.api.vrr.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class VrrEligibilityResponseDtoWrapper : ChannelResponseWrapperDto<VrrEligibilityResponseDto>()
