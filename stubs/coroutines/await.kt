// Stands for kotlinx.coroutines.rx2.RxAwaitKt (await on a Completable), under the package coroutines.
package coroutines

import io.reactivex.CompletableSource
import kotlinx.coroutines.rx2.await as rxAwait

/** Suspends until the Completable completes, throwing its error if it fails; the real await. */
suspend fun CompletableSource.await(): Unit = rxAwait()

/** Suspends until the Single succeeds and returns its value, throwing its error if it fails; the real await. */
suspend fun <T : Any> await(single: io.reactivex.SingleSource<T>): T = single.rxAwait()
