/*
 * Sorts ApplicationStep values into groups by numeric stepId range, finds a step by its id (null
 * when none matches), and wraps a step with an optional StepAddress.
 */
package app.ntb.flow

import au.com.valrevan.utils.navigationflow.StepAddress
import au.com.valrevan.utils.navigationflow.StepWrapper

fun ApplicationStep.isPostApplication(): Boolean = stepId > ApplicationStep.CREATE_APPLICATION.stepId

fun ApplicationStep.isBusinessStep(): Boolean =
        stepId in 100 until 200

fun ApplicationStep.isSecondApplicantStep(): Boolean =
        stepId in 1000 until 2000

/**
 * This range is closed, so 200 and 300 both match, while isBusinessStep stops at 199.
 */
fun ApplicationStep.isBusinessShareholderStep(): Boolean =
        stepId in 200..300


fun Int.fromId(): ApplicationStep? = ApplicationStep.entries
        .find { it.stepId == this }

@Suppress("RemoveRedundantQualifierName")
fun ApplicationStep.toWrapper(address: StepAddress? = null) = StepWrapper<ApplicationStep>(this, address)
