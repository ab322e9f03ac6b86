/*
 * Holds one identity's display fields, registration status, optional image and error flag as a
 * serializable value. Its equality and hashing are written by hand over all eight constructor
 * properties. Two instances with the same values therefore compare equal and hash alike, so they
 * can be used as keys or de-duplicated.
 */
package app.di.presenter

import app.di.securitysettings.RegistrationStatus
import java.io.Serializable
import androidx.compose.ui.graphics.ImageBitmap

class MacIdentity(
    val name: String? = null,
    val userId: String? = null,
    val mac: String? = null,
    val profilePicture: String? = null,
    val status: RegistrationStatus = RegistrationStatus.LOADING,
    val alias: String? = null,
    val bitmap: ImageBitmap? = null,
    val hasRelativeUserError: Boolean = false
) : Serializable {
    /**
     * Returns true only when all eight properties match, including the bitmap and the error flag.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MacIdentity) return false

        if (name != other.name) return false
        if (userId != other.userId) return false
        if (mac != other.mac) return false
        if (profilePicture != other.profilePicture) return false
        if (status != other.status) return false
        if (alias != other.alias) return false
        if (bitmap != other.bitmap) return false
        if (hasRelativeUserError != other.hasRelativeUserError) return false

        return true
    }

    /**
     * Combines the same eight properties with the usual multiply-by-31 scheme, with nulls counting
     * as 0, so that equal instances always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (mac?.hashCode() ?: 0)
        result = 31 * result + (profilePicture?.hashCode() ?: 0)
        result = 31 * result + status.hashCode()
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + (bitmap?.hashCode() ?: 0)
        result = 31 * result + hasRelativeUserError.hashCode()
        return result
    }

    override fun toString(): String =
        "MacIdPlus(" +
            "name=$name, " +
            "userId=$userId, " +
            "mac=$mac, " +
            "profilePicture=$profilePicture, " +
            "status=$status, " +
            "alias=$alias, " +
            "bitmap=$bitmap, " +
            "hasRelativeUserError=$hasRelativeUserError)"
}
