/*
 * Produces a one-time code from a seed, or throws OtpSourceException.
 */
package app.mfa

import au.com.valrevan.repository.mfa.OtpSourceException

interface OtpSource {

    @Throws(OtpSourceException::class)
    fun generate(seed: String): String
}
