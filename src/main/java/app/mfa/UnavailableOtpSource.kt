/*
 * An OTP source whose generate always throws NotImplementedError, not OtpSourceException.
 */
package app.mfa

class UnavailableOtpSource : OtpSource {

    override fun generate(seed: String): String = throw NotImplementedError()
}
