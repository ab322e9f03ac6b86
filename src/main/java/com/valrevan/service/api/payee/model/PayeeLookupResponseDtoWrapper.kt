/*
 * Binds the generic channel response wrapper to the payee lookup response as a concrete,
 * non-generic class.
 */
package com.valrevan.service.api.payee.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class PayeeLookupResponseDtoWrapper : ChannelResponseWrapperDto<PayeeLookupResponseDto>()
