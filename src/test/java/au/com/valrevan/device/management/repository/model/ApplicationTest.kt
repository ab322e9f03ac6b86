/*
 * Checks that Application's two identifier checks tell an authenticator install from a banking-app
 * install by appIdentifier alone, and that any other identifier counts as neither.
 */
package au.com.valrevan.device.management.repository.model

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ApplicationTest {
    /**
     * Every field but appIdentifier is fixed, so each assertion turns on that one value.
     */
    private fun application(appIdentifier: String) = Application(
        lastAccess = "2024-01-01",
        installId = "install-1",
        deviceToken = "token",
        authorisationDate = "2024-01-01",
        name = "Phone",
        buildType = "release",
        status = true,
        appIdentifier = appIdentifier,
        verificationStatus = null,
        lastAccessLocation = null,
    )

    @Test
    fun appIdentifierTellsTheAuthenticatorFromTheBankingApp() {
        val authenticator = application(Application.AUTHENTICATOR_APP_ID)
        val banking = application(Application.MBANKING_APP_ID)

        assertTrue(authenticator.isAuthenticator())
        assertFalse(authenticator.isMbanking())
        assertTrue(banking.isMbanking())
        assertFalse(banking.isAuthenticator())
    }

    @Test
    fun anOtherAppIsNeither() {
        val other = application("wallet")

        assertFalse(other.isAuthenticator())
        assertFalse(other.isMbanking())
    }
}
