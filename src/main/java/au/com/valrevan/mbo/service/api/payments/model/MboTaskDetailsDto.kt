/*
 * Holds task details read from JSON by Gson and derives flags by comparing nested strings to fixed
 * literals.
 */
package au.com.valrevan.mbo.service.api.payments.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MboTaskDetailsDto(

    @SerializedName("intent")
    val intent: MboTaskDetailsIntentDto? = null,

    @SerializedName("task_entitlement")
    val taskEntitlement: MboTaskEntitlementDto? = null,

    @SerializedName("task_centre_status")
    val taskCentreStatus: String? = null

) : Serializable {

    /**
     * False when the entitlement or its view access is null.
     */
    fun hasTransactAccess(): Boolean = taskEntitlement?.viewAccess == "TRANSACT"
    val isAccountParent: Boolean get() = intent?.parentName == "ACCOUNT"

    /**
     * Uses an extension brought into scope from TaskCentreStatus and recomputes on every read.
     */
    val taskCentreStatusValue: TaskCentreStatus?
        get() = with(TaskCentreStatus) { taskCentreStatus.toTaskCentreStatus() }
}
