/*
 * Stores one user account as a Java-serializable value whose fields map to JSON names through Gson
 * annotations. It holds the id, profile details, environment, type and channel, and flags for
 * tokens, push registration and locking. Two helpers report whether a usable preferred name or a
 * profile picture is set.
 */
package au.com.valrevan.repository.useraccount.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only id is required. environment defaults to "prod", type to admin and businessChannel to "PB",
 * the one var field. timeCreatedMs defaults to the clock reading when the constructor runs.
 */
data class UserAccount(
        @SerializedName("id")
        val id: String,

        @SerializedName("mac")
        val mac: String? = null,

        @SerializedName("firstName")
        val firstName: String? = null,

        @SerializedName("middleName")
        val middleName: String? = null,

        @SerializedName("lastName")
        val lastName: String? = null,

        @SerializedName("mobile")
        val mobile: String? = null,

        @SerializedName("alias")
        val alias: String? = null,

        @SerializedName("preferredName")
        val preferredName: String? = null,

        @SerializedName("profilePicture")
        val profilePicture: String? = null,

        @SerializedName("additionalProfilePicture")
        val additionalProfilePicture: String? = null,

        @SerializedName("isDefaultAccount")
        val isDefaultAccount: Boolean = false,

        @SerializedName("environment")
        val environment: String = "prod",

        @SerializedName("seed")
        val seed: String? = null,

        @SerializedName("tokensValid")
        val tokensValid: Boolean = true,

        @SerializedName("pushRegistrationEnabled")
        val pushRegistrationEnabled: Boolean? = null,

        @SerializedName("timeCreatedMs")
        val timeCreatedMs: Long = System.currentTimeMillis(),

        @SerializedName("type")
        @UserAccountType
        val type: String = USER_ACCOUNT_TYPE_ADMIN,

        @SerializedName("businessChannel")
        var businessChannel: String? = "PB",

        @SerializedName("isHardLocked")
        val isHardLocked: Boolean = false

) : Serializable {

    // The trim drops leading and trailing characters at or below a space, so "  " gives false, "
    // Al " gives true and null gives false.
    fun hasPreferredName(): Boolean = preferredName?.trim { it <= ' ' }?.isNotEmpty() == true

    // There is no trim here, so " " counts as an image; null and "" give false.
    fun hasProfileImage(): Boolean = profilePicture?.isNotEmpty() == true

    companion object {
        /**
         * These two constants are the values the type field uses.
         */
        const val USER_ACCOUNT_TYPE_ACCOUNT = "account"
        const val USER_ACCOUNT_TYPE_ADMIN = "admin"

        /**
         * With SOURCE retention the marker is dropped at compile time, so nothing checks type
         * values at runtime.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class UserAccountType
    }
}
