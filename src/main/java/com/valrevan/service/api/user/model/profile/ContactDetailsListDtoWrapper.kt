/*
 * Fixes the channel wrapper's type argument to ContactDetailsListDto, keeping that type visible at
 * runtime despite erasure.
 */
package com.valrevan.service.api.user.model.profile

import com.valrevan.service.api.model.ChannelResponseWrapperDto

class ContactDetailsListDtoWrapper : ChannelResponseWrapperDto<ContactDetailsListDto>()
