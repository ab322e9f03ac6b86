package com.valrevan.service.api.tpa.model

/**
 * Resource info holding TPA accounts and facilities.
 *
 * @property accounts List of TPA accounts (nullable).
 * @property facilities List of TPA facilities (nullable).
 */
 data class TpaResourceInfoDto(
     val accounts: List<TpaAccountDto>? = null,
     val facilities: List<TpaFacilityDto>? = null
 )
