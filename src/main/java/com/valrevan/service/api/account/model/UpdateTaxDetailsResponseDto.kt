/*
 * Parcelable tax update reply whose unannotated fields map to the JSON keys "error" and "data" and
 * default to null.
 */
package com.valrevan.service.api.account.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetailsResponseDto(
    val error: TaxUpdateErrorDto? = null,
    val data: TaxDataDto? = null
) : Parcelable
