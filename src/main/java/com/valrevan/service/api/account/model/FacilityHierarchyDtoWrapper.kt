/*
 * Binds the generic channel response wrapper to a facility hierarchy payload.
 */
package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class FacilityHierarchyDtoWrapper : ChannelResponseWrapperDto<FacilityHierarchyDto>()
