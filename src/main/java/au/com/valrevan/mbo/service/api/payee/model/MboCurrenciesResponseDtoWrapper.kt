/*
 * Wraps currency responses in a concrete type.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

/**
 * The payload is a list of response objects, and each one holds its own currencies list.
 */
class MboCurrenciesResponseDtoWrapper : MboResponseWrapperDto<List<MboCurrenciesResponseDto>>()
