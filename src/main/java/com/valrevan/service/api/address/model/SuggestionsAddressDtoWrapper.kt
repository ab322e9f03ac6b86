package com.valrevan.service.api.address.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The address search response, with the suggestions listed under "data".
 */
class SuggestionsAddressDtoWrapper : ChannelResponseWrapperDto<List<AddressSuggestionDto>>()
