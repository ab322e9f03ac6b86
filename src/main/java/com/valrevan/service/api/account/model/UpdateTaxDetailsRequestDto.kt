/*
 * Wraps the tax update body under the single JSON key "update_tax_details", which must not be
 * null.
 */
package com.valrevan.service.api.account.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetailsRequestDto(
    @SerializedName("update_tax_details")
    val updateTaxDetailsDto: UpdateTaxDetailsDto
) : Parcelable
