package app.onboarding.model

import android.graphics.Bitmap

/**
 *  This class represents the attributes of a user
 *
 *  @property name the name of the current user
 *  @property profileImage the profile image of the current user
 */

data class UserProfile(
    val name: String,
    val profileImage: Bitmap?
)
