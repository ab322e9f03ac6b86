/*
 * Holds the token and next stage from an OTP validation; both stage checks ignore case, so
 * "SETPASSWORD" also counts as the password step.
 */
package au.com.valrevan.repository.user.model

data class ValidateOtpResult(
    val token: String, val nextStage: String
) {

    fun isNextStepPassphrase(): Boolean {
        return nextStage.equals(NEXT_STAGE_PASSPHRASE, true)
    }

    fun isNextStepPassword(): Boolean {
        return nextStage.equals(NEXT_STAGE_PASSWORD, true)
    }

    companion object {
        private const val NEXT_STAGE_PASSWORD = "setPassword"
        private const val NEXT_STAGE_PASSPHRASE = "setPassphrase"
    }
}
