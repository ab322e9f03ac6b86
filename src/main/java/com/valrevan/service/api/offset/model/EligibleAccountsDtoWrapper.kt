package com.valrevan.service.api.offset.model

/**
 * The eligible accounts response, with the accounts under "data".
 */
class EligibleAccountsDtoWrapper : OffsetResponseDtoWrapper<EligibleAccountsDto>()
