/*
 * Optional switches read by Gson; the JSON key dont-compute fills isInternalTransfer, and absent
 * keys stay null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

data class Flags(@field:SerializedName("apply-all")
                 val applyAll: Boolean? = null,
                 @field:SerializedName("dont-compute")
                 val isInternalTransfer: Boolean? = null)
