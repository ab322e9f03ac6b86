package au.com.valrevan.mbo.repository.transaction.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import app.core.TimedResponse

/**
 * Model class holding a list of tags and the time the response was received.
 */
data class MboAllTags(
    @SerializedName("tags") val tags : List<String>,
    @SerializedName("timeReceived") override var timeReceived: Long = defaultTimeReceived()
) : TimedResponse(), Serializable
