package com.valrevan.service.api.ntb.model

/**
 * The register-party response, with the result under "data".
 */
class NtbRegisterPartyResponseWrapperDto : NtbResponseWrapperDto<NtbRegisterPartyResponseDto>()
