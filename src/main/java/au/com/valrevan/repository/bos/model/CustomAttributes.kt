/*
 * Holds a flat set of optional attributes that Gson decodes from snake_case JSON keys, covering
 * risk flags, industry codes, search functions and queue hours. Every property is nullable and
 * defaults to null, so a key missing from the payload leaves that property null instead of
 * failing.
 */
package au.com.valrevan.repository.bos.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Some Kotlin names differ from their JSON keys: ansZicCode reads anszic_code_2006, and
 * startTime/endTime read the queue_business_hours keys. isForeignIncome has no annotation, so Gson
 * matches the key isForeignIncome. Serializable lets whole instances go through Java
 * serialization.
 */
data class CustomAttributes(
    @SerializedName("risk_rating") val riskRating: String? = null,
    @SerializedName("high_risk") val highRisk: Boolean? = null,
    @SerializedName("hard_stop") val hardStop: Boolean? = null,
    @SerializedName("display_order") val displayOrder: Int? = null,
    @SerializedName("has_occupation") val hasOccupation: Boolean? = null,
    @SerializedName("anszic_code_2006") val ansZicCode: String? = null,
    @SerializedName("integrated_value") val integratedValue: String? = null,
    @SerializedName("search_functions") val searchFunctions: List<String>? = null,
    @SerializedName("industry_type") val industryType: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("apra_codes") val apraCodes: List<ApraCode>? = null,
    @SerializedName("digital_eligibility") val digitalEligibility: Boolean? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("product") val product: String? = null,
    @SerializedName("topic_1") val topic1: String? = null,
    @SerializedName("topic_2") val topic2: String? = null,
    @SerializedName("queue") val queue: String? = null,
    @SerializedName("queue_business_hours_start_time") val startTime: String? = null,
    @SerializedName("queue_business_hours_end_time") val endTime: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("priority") val priority: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("status") val status: String? = null,
    val isForeignIncome: Boolean? = null
) : Serializable
