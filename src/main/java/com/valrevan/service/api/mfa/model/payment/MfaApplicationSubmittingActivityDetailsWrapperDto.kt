/*
 * Gives the channel response wrapper a concrete type holding application-submitting activity
 * details.
 */
package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class MfaApplicationSubmittingActivityDetailsWrapperDto : ChannelResponseWrapperDto<MfaApplicationSubmittingActivityDetailsDto>()
