package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card credentials response, with the credentials under "data".
 */
class CardCredentialsDtoWrapper : ChannelResponseWrapperDto<CardCredentialsDto>()
