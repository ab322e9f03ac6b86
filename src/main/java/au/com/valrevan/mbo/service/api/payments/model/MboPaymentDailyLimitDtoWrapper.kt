/*
 * Typed response wrapper whose data payload is a daily-limit response.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboPaymentDailyLimitDtoWrapper
   : MboResponseWrapperDto<MboPaymentDailyLimitResponseDto>()
