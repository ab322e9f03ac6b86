/*
 * Wraps CRN validation results in a concrete type.
 */
package au.com.valrevan.mbo.service.api.payee.model

import au.com.valrevan.mbo.service.api.MboResponseWrapperDto

/**
 * Each list item is an MboCrnValidationResponseDto carrying a single validity flag.
 */
class MboCrnValidationDtoWrapper : MboResponseWrapperDto<List<MboCrnValidationResponseDto>>()
