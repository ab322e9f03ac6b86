package com.valrevan.service.api.account.model

import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * The consents response, with the account's consents under "data".
 */
class ConsentsWrapperDto : ChannelResponseWrapperDto<ConsentDto>()
