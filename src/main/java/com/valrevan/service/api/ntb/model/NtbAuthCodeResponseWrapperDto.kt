package com.valrevan.service.api.ntb.model

/**
 * The response of OTP validation and application verification, with the auth code under "data".
 */
class NtbAuthCodeResponseWrapperDto : NtbResponseWrapperDto<NtbAuthCodeResponseDto>()
