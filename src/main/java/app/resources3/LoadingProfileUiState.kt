/*
 * Carries the nullable profile name, encoded image and business channel, and is Serializable for
 * passing between components.
 */
package app.resources3

import au.com.valrevan.repository.support.model.UserBusinessChannel
import java.io.Serializable

data class LoadingProfileUiState(
    val profileName: String?,
    val profileImageEncodedString: String?,
    val userBusinessChannel: UserBusinessChannel?
) : Serializable
