package app.onboarding.model

import android.graphics.Bitmap

/**
 * The signed-in user as the third-party-access landing page shows them: the name, and the photo when
 * there is one (the page shows initials otherwise).
 */
data class UserProfile2(
    val name: String,
    val photo: Bitmap?
)
