/*
 * Serializable holder pairing a profile and account id with an email and its profile and read-only
 * flags.
 */
package au.com.valrevan.account.model

import au.com.valrevan.repository.user.model.UserProfile
import java.io.Serializable

class DisplayEmail(
    val userProfile: UserProfile,
    val accountId: String,
    val isProfileEmail: Boolean,
    val isEmailReadOnly: Boolean,
    val email: String? = null
) : Serializable
