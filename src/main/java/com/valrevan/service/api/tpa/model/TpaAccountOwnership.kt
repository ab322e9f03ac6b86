/*
 * Sole or joint ownership, serialized by Gson under identical uppercase names.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaAccountOwnership {
    @SerializedName("SOLE")
    SOLE,
    @SerializedName("JOINT")
    JOINT
}
