/*
 * Holds a task's entitlement flags, mapped by Gson from snake_case keys; each field is nullable
 * and defaults to null, and the class is Serializable.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * MboTaskEntitlementDto class for task entitlement Dto
 *
 */
data class MboTaskEntitlementDto(
    @SerializedName("full_access")
    val fullAccess: Boolean? = null,
    @SerializedName("view_access")
    val viewAccess: String? = null,
    @SerializedName("auth_access")
    val authAccess: String? = null
) : Serializable {

    companion object {
        const val VIEW_ACCESS_TRANSACT = "TRANSACT"
    }
}
