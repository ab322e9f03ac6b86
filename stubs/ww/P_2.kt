// Stands for kotlinx.coroutines.CoroutineScopeKt.
package ww

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import java.util.concurrent.CancellationException

/**
 * Kotlin coroutines' scope functions (the CoroutineScopeKt facade) under a renamed name, called as
 * `P_2.name(...)`; each member hands on to the real function.
 */
object P_2 {

    /** CoroutineScope(context). */
    fun a(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    /**
     * CoroutineScope.cancel in its defaults form: bit 1 of mask set means the cause was left out.
     */
    fun f(scope: CoroutineScope, cause: CancellationException?, mask: Int, marker: Any?) =
        if (mask and 1 != 0) scope.cancel() else scope.cancel(cause)
}
