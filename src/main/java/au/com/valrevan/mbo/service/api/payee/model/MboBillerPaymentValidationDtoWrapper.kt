/*
 * Gives the response wrapper a payload of biller payment validation results.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboBillerPaymentValidationDtoWrapper : MboResponseWrapperDto<List<MboBillerPaymentValidationResponseDto>>()
