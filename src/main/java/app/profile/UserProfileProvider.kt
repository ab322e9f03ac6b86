/*
 * Contract for a single-shot source of the user's profile.
 */
package app.profile

import au.com.valrevan.repository.user.model.UserProfile
import io.reactivex.Single

interface UserProfileProvider {
    fun observeUserProfile(): Single<UserProfile>
}
