package rxext

import app.rx.awaitEither
import arrow.core.Either
import io.reactivex.Single

/**
 * Waits for the Single and hands back its outcome: its value as Right, or the error it failed
 * with as Left, instead of throwing ([awaitEither] under the name its caller uses).
 */
suspend fun <T : Any> Single<T>.awaitOutcome(): Either<Throwable, T> = awaitEither()
