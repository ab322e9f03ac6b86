package au.com.valrevan.device.management.repository.model

import java.io.Serializable
import textutil.matchesText

/**
 * Only verificationStatus and lastAccessLocation may be null; every other field is required.
 */
data class Application(
        val lastAccess: String,
        val installId: String,
        val deviceToken: String,
        val authorisationDate: String,
        val name: String,
        val buildType: String,
        val status: Boolean,
        val appIdentifier: String,
        val verificationStatus: String?,
    val lastAccessLocation: String?
) : Serializable {
    /**
     * These are matched against appIdentifier through matchesText, not plain equality.
     */
    companion object {
        const val AUTHENTICATOR_APP_ID = "authenticator"
        const val MBANKING_APP_ID = "mbanking"
    }

    /**
     * Returns true if this application is a Authenticator app
     */
    fun isAuthenticator(): Boolean = appIdentifier.matchesText(AUTHENTICATOR_APP_ID)

    /**
     * Returns true if this application is a MB Banking app
     */
    fun isMbanking(): Boolean = appIdentifier.matchesText(MBANKING_APP_ID)
}
