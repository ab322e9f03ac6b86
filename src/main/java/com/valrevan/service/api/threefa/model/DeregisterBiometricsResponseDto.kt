package com.valrevan.service.api.threefa.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The payload of the deregister-biometrics call: the id of the 3FA activity the deregistration
 * opened, which the repository hands on.
 */
class DeregisterBiometricsResponseDto : Serializable {
    @SerializedName("activityId")
    var activityId: String? = null
}
