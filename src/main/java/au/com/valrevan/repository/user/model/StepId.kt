package au.com.valrevan.repository.user.model

import androidx.annotation.LongDef

/**
 * Marks a Long that holds one of the Step.STEP_ constants.
 */
@Retention(AnnotationRetention.SOURCE)
@LongDef(
    Step.STEP_QUICKVIEW,
    Step.STEP_REGISTER_DEVICE,
    Step.STEP_PUSH_NOTIFICATION,
    Step.STEP_DOWNLOAD_AUTHENTICATOR,
    Step.STEP_ADD_BIOMETRIC
)
annotation class StepId
