/*
 * Gives the BSB validation response a concrete, non-generic wrapper type.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

/**
 * Fixing the type argument in a subclass keeps the list element type visible to reflection-based
 * parsers such as Gson.
 */
class MboBsbValidationDtoWrapper : MboResponseWrapperDto<List<MboBsbValidationResponseDto>>()
