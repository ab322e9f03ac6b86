package com.valrevan.service.api.card.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The card provisioning response, with the provisioning content under "data".
 */
class CardProvisioningOutputWrapperDto : ChannelResponseWrapperDto<CardProvisioningOutputDto>()
