package coroutine

import io.reactivex.Single
import kotlinx.coroutines.rx2.await

/**
 * Suspends until the Single answers and returns its value; an error from the Single is thrown
 * here, so callers handle it with try/catch.
 */
suspend fun <T : Any> Single<T>.awaitResult(): T = await()
