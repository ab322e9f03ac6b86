/*
 * Sole or joint ownership kind, with JSON values equal to the constant names.
 */
package com.valrevan.service.api.consents.model

import com.google.gson.annotations.SerializedName

enum class ConsentOwnershipType {
    @SerializedName("SOLE")
    SOLE,

    @SerializedName("JOINT")
    JOINT,
}
