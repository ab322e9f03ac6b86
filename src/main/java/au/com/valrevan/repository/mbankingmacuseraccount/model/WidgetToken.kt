/*
 * Holds a widget's refresh token with its creation time and expiry, read and written under fixed
 * JSON keys.
 */
package au.com.valrevan.repository.mbankingmacuseraccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.threeten.bp.Instant

/**
 * The widget type defaults to quick view; all other fields may be null.
 */
data class WidgetToken(
        @SerializedName("widgetType")
        val widgetType: WidgetType = WidgetType.QUICK_VIEW,
        @SerializedName("refreshToken")
        val refreshToken: String?,
        @SerializedName("createdTime")
        val createdTime: Instant?,
        @SerializedName("tokenExpiresIn")
        val tokenExpiresIn: String?
) : Serializable
