// Stands for kotlinx.coroutines.rx2.RxAwaitKt (SingleSource.await).
package rx

import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await as rxAwait

/** SingleSource.await under a renamed package; it hands on to kotlinx.coroutines.rx2. */
suspend fun <T> SingleSource<T>.await(): T = rxAwait()
