/*
 * Accumulates a user's profile piece by piece: update sorts each incoming value into a field by
 * its runtime type, and the getters expose those fields. The update() lambda form applies update
 * and returns the same instance, so repeated calls fill one mutable object. Equality and hashing
 * compare all five fields.
 */
package au.com.valrevan.repository.profile.model

import au.com.valrevan.repository.accounts.model.AccountList
import au.com.valrevan.repository.accounts.model.FacilityList
import au.com.valrevan.repository.user.model.User
import au.com.valrevan.repository.user.model.UserProfile
import ku.l_2
import ku.n_2
import app.option.Option

/**
 * Collects the user, user profile, accounts, facilities and error message of a profile.
 */
class Profile {

    private var user: User? = null
    private var userProfile: UserProfile? = null
    private var accountList: AccountList? = null
    private var facilityList: FacilityList? = null
    private var errorMessage: String? = null
    /**
     * Valid once a user, a user profile or an error message is set; accounts and facilities alone
     * do not count.
     */
    val isValid: n_2<Profile>
        get() = n_2 {
            user != null ||
                    userProfile != null ||
                    errorMessage != null
        }

    /**
     * Any type not listed raises IllegalArgumentException, and a later value of a listed type
     * overwrites the earlier one.
     */
    fun update(value: Any) {
        when (value) {
            is User -> user = value
            is UserProfile -> userProfile = value
            is AccountList -> accountList = value
            is String -> errorMessage = value
            is FacilityList -> facilityList = value
            is Option<*> -> value.getOrNull()?.also {
                when (it) {
                    is UserProfile -> userProfile = it
                    else -> {
                        throw IllegalArgumentException(
                            "Class Optional ${it.javaClass.simpleName} not supported yet "
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException(
                "Class ${value.javaClass.simpleName} not supported yet "
            )
        }
    }

    fun update(): l_2<Any, Profile> = l_2 { value ->
        update(value)
        // Returns this profile itself, not a copy, so callers share the mutated state.
        this
    }

    /**
     * Clearing the error can turn isValid false when no user or user profile is set.
     */
    fun removeError() {
        errorMessage = null
    }

    fun getUser(): User? = user

    fun getUserProfile(): UserProfile? = userProfile

    fun getAccountList(): AccountList? = accountList

    fun getFacilityList(): FacilityList? = facilityList

    fun getErrorMessage(): String? = errorMessage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Profile) return false
        if (user != other.user) return false
        if (userProfile != other.userProfile) return false
        if (accountList != other.accountList) return false
        if (facilityList != other.facilityList) return false
        if (errorMessage != other.errorMessage) return false

        return true
    }

    override fun hashCode(): Int {
        var result = user?.hashCode() ?: 0
        result = 31 * result + (userProfile?.hashCode() ?: 0)
        result = 31 * result + (accountList?.hashCode() ?: 0)
        result = 31 * result + (facilityList?.hashCode() ?: 0)
        result = 31 * result + (errorMessage?.hashCode() ?: 0)
        return result
    }
}
