/*
 * Base for offset application screens that hands each navigation request to the shared
 * OffsetApplicationViewModel, which loads the step list or a given step.
 * offsetApplicationViewModel is lateinit, so it must be assigned before any of these calls, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package au.com.valrevan.banking.offset.viewmodel

import app.offset.navigation.ApplicationStep
import app.offset3.OffsetApplicationViewModel
import app.util3.RxViewModel

open class OffsetFlowViewModel : RxViewModel() {
    lateinit var offsetApplicationViewModel: OffsetApplicationViewModel

    fun completeApplication() {
        navigateToStep(ApplicationStep.APPLICATION_FINISHED)
    }

    open fun canGoBack(): Boolean = false

    fun proceedToNextStep() {
        offsetApplicationViewModel.loadInitialSteps()
    }

    fun navigateToStep(step: ApplicationStep) {
        offsetApplicationViewModel.loadStepFrom(step)
    }

    fun resetApplication() {
        offsetApplicationViewModel.loadStepList()
    }

    fun openDashboard() {
        offsetApplicationViewModel.loadStepFrom(ApplicationStep.OPEN_DASHBOARD)
    }
}
