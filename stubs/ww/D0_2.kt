// Stands for kotlinx.coroutines.JobKt.
package ww

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Kotlin coroutines' job functions (the JobKt facade) under a renamed name, called as
 * `D0_2.name(...)`; each member hands on to the real function.
 */
object D0_2 {

    /** CoroutineContext.ensureActive. */
    fun i(context: CoroutineContext) = context.ensureActive()
}
