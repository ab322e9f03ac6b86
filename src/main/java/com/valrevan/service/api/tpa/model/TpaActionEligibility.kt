/*
 * Actions CREATE, UPDATE and REVOKE, serialized by Gson under the same uppercase names.
 */
package com.valrevan.service.api.tpa.model

import com.google.gson.annotations.SerializedName

enum class TpaActionEligibility {
    @SerializedName("CREATE")
    CREATE,
    @SerializedName("UPDATE")
    UPDATE,
    @SerializedName("REVOKE")
    REVOKE
}
