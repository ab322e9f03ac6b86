/*
 * An ownership type with one value, OWNER, serialized by Gson as "OWNER".
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaAccountOwnershipType {
    @SerializedName("OWNER")
    OWNER
}
