package com.valrevan.service.api.ntb.model

/**
 * The new-to-bank send-OTP response, with its payload under "data".
 */
class SendOtpSmsResponseWrapperDto : NtbResponseWrapperDto<SendOtpSmsResponseDto>()
