package com.valrevan.service.api.mfa.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope whose payload is the version 2 list of pending MFA actions.
 */
class MfaPendingActionsV2WrapperDto : ChannelResponseWrapperDto<PendingActionV2DataDto>()
