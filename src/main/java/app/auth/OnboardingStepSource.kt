/*
 * Contract for streaming onboarding steps, reading and replacing the SkippedSteps record, and
 * marking one step complete by its numeric id.
 */
package app.auth

import au.com.valrevan.repository.user.model.Step
import skippedsteps.SkippedStepsRepository.SkippedSteps
import io.reactivex.Completable
import io.reactivex.Observable

interface OnboardingStepSource {
    fun getSteps(): Observable<List<Step>>

    fun getSkippedSteps(): SkippedSteps

    fun setSkippedSteps(skippedSteps: SkippedSteps)

    fun completeStep(stepId: Long) : Completable
}
