/*
 * Runs a suspending block in the given scope and routes failures, except plain cancellation, first
 * to onError and then to the repository's error flow via a separate launch.
 */
package au.com.valrevan.miawrepository.aichat

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

internal class LaunchWithTryCatchCoroutine(
    private val block: suspend CoroutineScope.() -> Unit,
    private val repository: MiawRepositoryImpl,
    private val onError: suspend (Throwable) -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            scope.block()
        } catch (t: Throwable) {
            // A timeout is itself a CancellationException, so it is checked first to be reported
            // rather than rethrown.
            if (t is TimeoutCancellationException) {
                // Treat it as an exceptional case, but don't cancel the parent scope
            } else if (t is CancellationException) {
                throw t
            }

            onError(t)

            val outerScope = repository.getCoreClientConfig()
            outerScope.launch {
                repository.error.emit(t)
            }
        }
    }
}
