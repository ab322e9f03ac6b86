/*
 * Binds the generic response wrapper to the tag payload type.
 */
package au.com.valrevan.mbo.service.api.transaction.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class OmniTagsResponseDtoWrapper : MboResponseWrapperDto<OmniTagsResponseDto>()
