/*
 * Fixes MboResponseWrapperDto's type parameter to MboFilePaymentDetailsDto in a concrete class.
 */
package au.com.valrevan.mbo.service.api.payments.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboFilePaymentDetailsDtoWrapper : MboResponseWrapperDto<MboFilePaymentDetailsDto>()
