/*
 * Payment schedule types, each read and written by Gson as its lowercase JSON string.
 */
package com.valrevan.service.api.mfa.model.adviseronline

import com.google.gson.annotations.SerializedName

enum class MfaAoAipScheduleType {

    @SerializedName("immediate")
    IMMEDIATE,

    @SerializedName("future")
    FUTURE,

    @SerializedName("recurring")
    RECURRING

}
