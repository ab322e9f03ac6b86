package com.valrevan.service.api.announcement.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One announcement from the service. template tells a terms-and-conditions announcement ("TNC")
 * from the others, and status says whether the user has read it ("unread"). responseStatus is the
 * status the app sends back when it marks the announcement read or unread. hasAcceptedTnC is not
 * part of the announcement: it is copied from the list's wrapper.
 */
class AnnouncementDto : Serializable {
    @SerializedName("id")
    var id: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("body")
    var body: String? = null

    @SerializedName("template")
    var template: String? = null

    @SerializedName("status")
    var status: String? = null

    @SerializedName("responseStatus")
    var responseStatus: String? = null

    var hasAcceptedTnC: Boolean? = null
}
