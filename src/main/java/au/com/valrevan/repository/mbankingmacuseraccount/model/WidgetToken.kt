package au.com.valrevan.repository.mbankingmacuseraccount.model

import Kx.AuthorisationExpiry
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class WidgetToken(
        @SerializedName("widgetType")
        val widgetType: WidgetType = WidgetType.QUICK_VIEW,
        @SerializedName("refreshToken")
        val refreshToken: String?,
        @SerializedName("createdTime")
        val createdTime: AuthorisationExpiry?,
        @SerializedName("tokenExpiresIn")
        val tokenExpiresIn: String?
) : Serializable
