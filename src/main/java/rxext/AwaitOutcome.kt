package rxext

import arrow.core.Either
import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * Waits for the Single and hands back its outcome: its value as Right, or the error it failed
 * with as Left, instead of throwing.
 */
suspend fun <T : Any> Single<T>.awaitOutcome(): Either<Throwable, T> =
    try {
        Either.Right(await())
    } catch (e: Throwable) {
        Either.Left(e)
    }
