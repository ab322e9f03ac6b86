package com.valrevan.service.api.mfa.model.payment

import com.valrevan.service.api.mfa.model.MfaActivityDetailsDto
import com.valrevan.service.api.model.ChannelResponseWrapperDto
import com.valrevan.service.api.payee.model.BbPayeeDto

/**
 * Class represents the response of MFA for Update Payee process.
 */
class MfaBbPayeeUpdateWrapper : ChannelResponseWrapperDto<MfaBbPayeeUpdateWrapper.MfaBbPayeeUpdateDto>() {

    /**
     * Activity details DTO carrying a BbPayeeDto, used as the wrapper's data type.
     */
    class MfaBbPayeeUpdateDto : MfaActivityDetailsDto<BbPayeeDto>()
}
