/*
 * Gson-mapped list of authorisation items, marked Serializable for Java serialization.
 */
package com.valrevan.service.api.mfa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RulesDto(
    @SerializedName("authorisation_items") val authorisationItems: List<AuthorisationItemDto>
) : Serializable
