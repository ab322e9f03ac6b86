/*
 * Binds the payload type of MboResponseWrapperDto to MboAuthorisersResponseDto as a concrete
 * class.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboAuthorisersResponseWrapperDto : MboResponseWrapperDto<MboAuthorisersResponseDto>()
