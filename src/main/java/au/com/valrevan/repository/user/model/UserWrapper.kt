/*
 * Serializable wrapper pairing an optional User with an optional UserStatusDto; getters forward to
 * the user and give null or false when it is absent, while equals and hashCode combine both
 * fields.
 */
package au.com.valrevan.repository.user.model

import com.valrevan.service.api.user.model.UserStatusDto

import java.io.Serializable

class UserWrapper(
    val mUser: User?,
    private val mUserStatusDto: UserStatusDto?
) : Serializable {

    fun getFirstName(): String? {
        return mUser?.firstName
    }

    fun getLastName(): String? {
        return mUser?.lastName
    }

    fun getMac(): String? {
        return mUser?.mac
    }

    fun hasPreferredName(): Boolean {
        return mUser?.hasPreferredName() ?: false
    }

    fun hasProfileImage(): Boolean {
        return mUser?.hasProfileImage() ?: false
    }

    fun isTwoFaEnabled(): Boolean {
        // Returns true when there is no user; with a user present, mUserStatusDto must be non-null
        // or !! throws, and the result is the inverse of isRegistrationRequired.
        return !(mUser != null && mUserStatusDto!!.isRegistrationRequired)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserWrapper) return false
        if (mUser != other.mUser) return false
        return mUserStatusDto == other.mUserStatusDto
    }

    override fun hashCode(): Int {
        var result = mUser?.hashCode() ?: 0
        result = 31 * result + (mUserStatusDto?.hashCode() ?: 0)
        return result
    }
}
