/*
 * Gives the response wrapper a payload of biller validation results.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

class MboBillerValidationDtoWrapper : MboResponseWrapperDto<List<MboBillerValidationResponseDto>>()
