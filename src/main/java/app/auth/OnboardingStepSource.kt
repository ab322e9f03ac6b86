package app.auth

import au.com.valrevan.repository.user.model.Step
import fu.b_2
import fu.o_2
import skippedsteps.SkippedStepsRepository.SkippedSteps

/**
 * Skipped steps are read and set as plain values. Steps are completed by their numeric id.
 */
interface OnboardingStepSource {
    fun getOnboardingSteps(): o_2<List<Step>>

    fun getSkippedSteps(): SkippedSteps

    fun setSkippedSteps(skippedSteps: SkippedSteps)

    fun completeStep(stepId: Long) : b_2
}
