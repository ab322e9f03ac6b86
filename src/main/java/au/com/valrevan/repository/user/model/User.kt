/*
 * Holds a user profile of nullable name, contact and login-time strings, two flags, and a profile
 * picture stored as a Base64 string. It extends TimedResponse and defaults its receipt time from
 * TimedResponse.defaultTimeReceived(). The has-checks report whether username, preferredName or
 * profilePicture has content, and getProfileImage uses hasProfileImage before decoding the picture
 * into a Bitmap.
 */
package au.com.valrevan.repository.user.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import app.core.TimedResponse
import logging.Logger

data class User (
        public var firstName: String? = null,
        public var middleName: String? = null,
        public var lastName: String? = null,
        public var personFirstName: String? = null,
        public var personMiddleName: String? = null,
        public var personLastName: String? = null,
        public var alsoKnownFirstName: String? = null,
        public var alsoKnownMiddleName: String? = null,
        public var alsoKnownLastName: String? = null,
        public var mobile: String? = null,
        public var username: String? = null,
        public var dateOfBirth: String? = null,
        public var lastLogon: String? = null,
        public var lastLogoff: String? = null,
        public var lastPasswordChange: String? = null,
        public var omnitureUserId: String? = null,
        public var mobileLastLogin: String? = null,
        public var desktopLastLogin: String? = null,
        public var isShowCategories: Boolean = false,
        public var isSapAccountsOnly: Boolean = false,
        public var mac: String? = null,
        public var preferredName: String? = null,
        public var profilePicture: String? = null,
        override var timeReceived: Long = TimedResponse.defaultTimeReceived()
) : TimedResponse() {

    // Trims every character up to and including the space before checking for content.
    fun hasAlias(): Boolean {

        // Characters at or below ' ' (spaces, tabs, newlines, control characters) are stripped
        // from both ends only, so "  " is no alias while " a " is one; a null username yields
        // false.
        return username?.trim { it <= ' ' }.isNullOrEmpty() == false

    }

    fun hasPreferredName(): Boolean {
        return preferredName?.trim { it <= ' ' }.isNullOrEmpty() == false
    }

    fun hasProfileImage(): Boolean {
        // Unlike the name checks this does not trim, so whitespace alone counts as an image.
        return profilePicture.isNullOrEmpty() == false
    }

    fun getProfileImage(): Bitmap? {

        try {

            if (hasProfileImage()==false) return null

            val decodedString = Base64.decode(profilePicture, Base64.DEFAULT)
            // decodeByteArray returns null when the bytes are not a decodable image.
            val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)

            return decodedByte
        } catch (throwable: Throwable) {
            Logger.e(throwable)
            return null
        }
    }
}
