/*
 * Gson widget model that implements Widget by exposing its name and title fields through the
 * interface properties; canManage maps the isManageable key.
 */
package com.valrevan.service.api.preference.model.dashboard

import com.google.gson.annotations.SerializedName

data class WidgetDto(
    @SerializedName("name")
    val mName: String,
    @SerializedName("title")
    val mFriendlyName: String,
    @SerializedName("isManageable")
    val canManage: Boolean
) : Widget {
    override val name
        get() = mName

    override val friendlyName: String
        get() = mFriendlyName
}
