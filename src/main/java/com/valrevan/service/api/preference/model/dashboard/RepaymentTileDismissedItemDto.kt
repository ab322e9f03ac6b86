/*
 * One dismissed repayment tile, read by Gson from snake_case keys: its resource id and due date,
 * both nullable strings.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class RepaymentTileDismissedItemDto(
    @SerializedName("resource_id")
    val resourceId: String? = null,
    @SerializedName("repayment_due_date")
    val repaymentDueDate: String? = null
) : Serializable
