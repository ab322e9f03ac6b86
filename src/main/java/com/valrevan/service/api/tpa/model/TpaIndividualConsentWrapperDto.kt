/*
 * Channel response wrapper whose data is one individual consent payload.
 */
package com.valrevan.service.api.tpa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class TpaIndividualConsentWrapperDto : ChannelResponseWrapperDto<TpaIndividualConsentDataDto>()
