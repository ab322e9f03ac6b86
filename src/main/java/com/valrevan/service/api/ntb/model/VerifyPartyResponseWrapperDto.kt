package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank verify-party response, with its payload under "data".
 */
class VerifyPartyResponseWrapperDto : NtbResponseWrapperDto<VerifyPartyResponseDto>()
