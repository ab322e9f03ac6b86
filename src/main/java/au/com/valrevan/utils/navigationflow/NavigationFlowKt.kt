package au.com.valrevan.utils.navigationflow

import logging.Logger2

/**
 * Check if there is another step in the flow after [step] if yes return that step otherwise return null.
 * @param step  the preferred step
 * @return next step or null
 */
fun <T : Step> NavigationFlow<T>.getNextStep(step: T): T? {
    // catch any exception and return null
    return try {
        // Any Throwable from the search, including the RuntimeExceptions some flows throw on bad
        // input, is logged and treated as no next step.
        searchNextStep(step)
    } catch (e: Throwable) {
        Logger2.tag(NavigationFlow::class.java.simpleName).d("Cannot find next step for $step. \n$e")
        null
    }.let {
        // Getting the input step back counts as no progress. SingleStep.searchNextStep returns its
        // own step, so a single-step flow always yields null here.
        if (it == null || it == step) {
            Logger2.tag(NavigationFlow::class.java.simpleName).v("Cannot find next step for $step")
            return null
        }
        Logger2.tag(NavigationFlow::class.java.simpleName).v("Found next step($it) for $step")
        it
    }
}

/**
 * Get the next step wrapper after [stepWrapper], return null if cannot find step wrapper.
 * @param stepWrapper  step wrapper which needs to apply search with next
 * @return next step wrapper or null
 */
fun <T : Step> NavigationFlow<T>.getNextStepWrapper(stepWrapper: StepWrapper<T>): StepWrapper<T>? {
    /**
     * if there is no address in previous step wrapper try to use the current step to find an address.
     */
    val address = stepWrapper.stepAddress ?: getStepWrapper(stepWrapper.step)?.stepAddress
    // If the address is still null, SingleStep throws. The catch below turns that into null. The
    // check below uses data class equality, so the address and tag must also match.
    return try {
        searchNextStepWrapper(stepWrapper.step, address)
    } catch (e: Throwable) {
        Logger2.tag(NavigationFlow::class.java.simpleName).d("Cannot find step wrapper for $stepWrapper. \n$e")
        null
    }.let {
        // return if result is the same or null.
        if (stepWrapper == it || it == null) {
            Logger2.tag(NavigationFlow::class.java.simpleName).v("Cannot find next step wrapper for $stepWrapper")
            return null
        }
        Logger2.tag(NavigationFlow::class.java.simpleName).v("Found next step wrapper($it) for $stepWrapper")
        it
    }
}

/**
 * Get the step wrapper for [step], return null if cannot find the step.
 * @param step  a step or sub-flow step
 * @return step wrapper or null
 */
fun <T : Step> NavigationFlow<T>.getStepWrapper(step: T): StepWrapper<T>? {
    return try {
        searchStepWrapper(step)
    } catch (e: Throwable) {
        Logger2.tag(NavigationFlow::class.java.simpleName).d("Cannot find step wrapper for $step. \n$e")
        null
    }.let {
        it ?: run {
            Logger2.tag(NavigationFlow::class.java.simpleName).v("Cannot find step wrapper for $step")
            return null
        }
        Logger2.tag(NavigationFlow::class.java.simpleName).v("Found step wrapper($it) for $step")
        it
    }
}

/**
 * require the step wrapper from a flow, if cannot find the step wrapper, the exception will be thrown.
 * @param step - a step or sub-flow step
 * @return step wrapper
 */
fun <T : Step> NavigationFlow<T>.requireStepWrapper(step: T): StepWrapper<T> {
    // Unlike getStepWrapper, a missing step or a failed search ends in an exception here.
    return getStepWrapper(step) ?: throw RuntimeException("Cannot find step wrapper for $step")
}

/**
 * Check if there is another step in the flow after the [stepStack],
 * for example:
 * stepStack:[step1, step2]
 * [step1, step2] -> step3
 */
fun <T : Step> NavigationFlow<T>.getNextStep(stepStack: List<T>): T? {
    val nextStepStack = try {
        searchNextStep(stepStack, 0)
    } catch (e: Throwable) {
        Logger2.tag(NavigationFlow::class.java.simpleName).d("Cannot find next step for step stack $stepStack. \n$e")
        emptyList()
    }
    // The result must be exactly the input stack plus one step. For example, [s1, s2] needs [s1,
    // s2, s3]. SingleStep always returns [step], so only an empty stack yields that step.
    if (nextStepStack.size == stepStack.size + 1 &&
        stepStack == nextStepStack.subList(0, stepStack.size)
    ) {
        Logger2.tag(NavigationFlow::class.java.simpleName).v("Found next step(${nextStepStack.last()}) for step stack:$stepStack")
        return nextStepStack.last()
    }
    Logger2.tag(NavigationFlow::class.java.simpleName).v("Cannot find next step for step stack:$stepStack")
    Logger2.tag(NavigationFlow::class.java.simpleName).v("Search result:$nextStepStack")
    return null
}
