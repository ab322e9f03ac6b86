package com.valrevan.service.api.mfa.model.account

import com.valrevan.service.api.account.model.AccountToCloseDto
import com.valrevan.service.api.account.model.CloseAccountResponseData
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of a confirmed account closure: the account sent and the closure result.
 */
class MfaCloseAccountConfirmWrapperDto :
    ChannelResponseWrapperDto<MfaCloseAccountConfirmWrapperDto.MfaCloseAccountConfirmDto>() {
    class MfaCloseAccountConfirmDto : MfaActivityDetailsWithResponseDto<AccountToCloseDto, CloseAccountResponseData>()
}
