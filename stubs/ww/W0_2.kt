// Stands for kotlinx.coroutines.SupervisorKt.
package ww

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * Kotlin coroutines' supervisor functions (the SupervisorKt facade) under a renamed name, called as
 * `W0_2.name(...)`; each member hands on to the real function.
 */
object W0_2 {

    /** SupervisorJob in its defaults form: bit 1 of mask set means the parent was left out. */
    fun b(parent: Job?, mask: Int, marker: Any?): CompletableJob =
        if (mask and 1 != 0) SupervisorJob() else SupervisorJob(parent)
}
