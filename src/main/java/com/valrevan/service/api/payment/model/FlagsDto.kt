/*
 * Uses the same fields and JSON keys as Flags, so one payload maps onto either type; absent keys
 * stay null.
 */
package com.valrevan.service.api.payment.model

import com.google.gson.annotations.SerializedName

data class FlagsDto(@field:SerializedName("apply-all")
                 val applyAll: Boolean? = null,
                 @field:SerializedName("dont-compute")
                 val isInternalTransfer: Boolean? = null)
