/*
 * Models one account stored under a mac, with a list of per-channel profiles. Gson maps JSON keys
 * through SerializedName, and Serializable allows instances to go through Java serialization.
 * Every channel-based property and lookup goes through getChannelProfile, which returns the first
 * profile whose businessChannel matches. Each profile keeps its picture as Base64 text and decodes
 * it to a Bitmap only when asked.
 */
package au.com.valrevan.repository.mbankingmacuseraccount.model

import logging.Logger2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import au.com.valrevan.repository.support.model.UserBusinessChannel
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MBankingMacUserAccount(

        @SerializedName("mac")
        val mac: String,

        @SerializedName("alias")
        val alias: String? = null,

        @SerializedName("isDefaultAccount")
        val isDefaultAccount: Boolean = false,

        @SerializedName("activeChannel")
        val activeChannel: UserBusinessChannel? = null,

        @SerializedName("environment")
        val environment: String,

        @SerializedName("channelProfiles")
        val channelProfiles: List<ChannelProfile> = emptyList(),

        @SerializedName("registeredTimeStamp")
        val registeredTimeStamp: Long? = null

) : Serializable {

    /**
     * Null when activeChannel is unset, and also when the active channel has no matching entry in
     * channelProfiles.
     */
    val activeProfile: ChannelProfile? get() = activeChannel?.run { getChannelProfile(this) }

    val bbProfile: ChannelProfile? get() = getChannelProfile(UserBusinessChannel.BB)

    val pbProfile: ChannelProfile? get() = getChannelProfile(UserBusinessChannel.PB)

    /**
     * Keeps the order of channelProfiles and any duplicates, giving one entry per profile.
     */
    val allBusinessChannels: List<UserBusinessChannel> get() = channelProfiles.map { it.businessChannel }

    data class ChannelProfile(

            @SerializedName("businessChannel")
            val businessChannel: UserBusinessChannel,

            @SerializedName("fullName")
            val fullName: String? = null,

            @SerializedName("nickName")
            val nickName: String? = null,

            @SerializedName("profilePicture")
            val profilePicture: String? = null,

            @SerializedName("isProfileAdded")
            val isProfileAdded: Boolean = true,

            @SerializedName("widgetTokenList")
            val widgetTokenList: List<WidgetToken> = emptyList()

    ) : Serializable {

        fun hasProfileImage(): Boolean {
            // Returns false for both a null and an empty picture, so getProfileImage does not
            // attempt to decode in those cases.
            return !profilePicture.isNullOrEmpty()
        }

        // profilePicture holds the image as a Base64 string
        fun getProfileImage(): Bitmap? {
            // Any throwable from decoding, such as malformed Base64, is logged and the method
            // returns null, so callers must handle a missing image. BitmapFactory also returns
            // null for bytes that are not a decodable image.
            try {
                if (hasProfileImage()) {
                    val decodedBytes = Base64.decode(profilePicture, Base64.DEFAULT)
                    return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                }
            } catch (throwable: Throwable) {
                Logger2.e(throwable)
            }
            return null
        }

    }

    fun hasBusinessChannel(businessChannel: UserBusinessChannel): Boolean {
        val channelProfile = getChannelProfile(businessChannel)
        return channelProfile != null
    }

    /**
     * Returns the first token of the requested type from the first profile for the channel. It
     * returns null if either the profile or the token is absent.
     */
    fun getWidgetToken(businessChannel: UserBusinessChannel, widgetType: WidgetType): WidgetToken? {
        val channelProfile = getChannelProfile(businessChannel)
        return channelProfile?.widgetTokenList?.firstOrNull { it.widgetType == widgetType }
    }

    fun getActiveChannelWidgetToken(widgetType: WidgetType): WidgetToken? {
        // Returns null when there is no active channel, without searching any profile.
        return activeChannel?.let { getWidgetToken(it, widgetType) }
    }

    /**
     * True only with two or more profiles, so zero or one profile counts as not shared.
     */
    fun isSharedMac(): Boolean = channelProfiles.size > 1

    /**
     * Always gives the same result as isSharedMac.
     */
    fun isMultiProfile(): Boolean = isSharedMac()

    /**
     * The first match wins, so if a channel appears twice, its later profiles are never reached by
     * any lookup in this class.
     */
    fun getChannelProfile(businessChannel: UserBusinessChannel): ChannelProfile? =
        channelProfiles.firstOrNull { it.businessChannel == businessChannel }
}
