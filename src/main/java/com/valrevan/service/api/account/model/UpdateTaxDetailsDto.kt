/*
 * Gson-mapped, parcelable tax update body holding optional tax details under "tax_details" and
 * optional accounts under "accounts".
 */
package com.valrevan.service.api.account.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class UpdateTaxDetailsDto(
    @SerializedName("tax_details")
    val taxDetailsTypeDto: TaxDetailsTypeDto? = null,
    @SerializedName("accounts")
    val accountsToUpdate: List<AccountToUpdateDto>? = null
) : Parcelable
