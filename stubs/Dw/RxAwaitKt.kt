// Stands for kotlinx.coroutines.rx2.RxAwaitKt.
package Dw

import io.reactivex.CompletableSource
import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await as rxAwait

/** SingleSource.await under its renamed name; it hands on to kotlinx.coroutines.rx2. */
suspend fun <T> SingleSource<T>.c(): T = rxAwait()

/** CompletableSource.await under its renamed name; it hands on to kotlinx.coroutines.rx2. */
suspend fun CompletableSource.b() = rxAwait()

/** SingleSource.await under a renamed package; it hands on to kotlinx.coroutines.rx2. */
suspend fun <T> SingleSource<T>.await(): T = rxAwait()

/** CompletableSource.await under a renamed package; it hands on to kotlinx.coroutines.rx2. */
suspend fun CompletableSource.await() = rxAwait()
