package com.valrevan.service.api.mfa.model.account

import com.valrevan.service.api.account.model.AccountToCloseDto
import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto

/**
 * Channel response envelope of an account closure activity; its request payload is the account to close.
 */
class MfaCloseAccountWrapperDto :
    ChannelResponseWrapperDto<MfaCloseAccountWrapperDto.MfaCloseAccountDto>() {
    class MfaCloseAccountDto : MfaActivityDetailsDto<AccountToCloseDto>()
}
