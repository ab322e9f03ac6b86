package app.profile

import au.com.valrevan.repository.user.model.UserProfile
import fu.v_2

/**
 * Single source of the user profile; implementations decide what is merged into it.
 */
interface UserProfileProvider {
    fun observeUserProfile(): v_2<UserProfile>
}
