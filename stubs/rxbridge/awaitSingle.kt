// Stands for kotlinx.coroutines.rx2.await (RxAwaitKt) on a Single.
package rxbridge

import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await

/** Suspends until [single] succeeds and returns its value, or throws its error. */
suspend fun <T : Any> awaitSingle(single: SingleSource<T>): T = single.await()
