/*
 * Records one step's progress by id, with separate done and skipped flags; the companion holds the
 * id constants.
 */
package au.com.valrevan.repository.user.model

import java.io.Serializable

data class Step(
    @StepId val id: Long,
    val isDone: Boolean,
    val isSkipped: Boolean
): Serializable {

    companion object {
        /**
         * The ids are not contiguous, so match against these constants rather than assuming a
         * numeric range.
         */
        const val STEP_QUICKVIEW = 2L

        // Register Device
        const val STEP_REGISTER_DEVICE = 4L

        const val STEP_PUSH_NOTIFICATION = 5L

        // Download Authenticator
        const val STEP_DOWNLOAD_AUTHENTICATOR = 6L

        // Add Biometric
        const val STEP_ADD_BIOMETRIC = 7L
    }
}
