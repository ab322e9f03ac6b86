// Stands for kotlinx.coroutines.rx2.RxAwaitKt (awaitFirst, under the renamed name g).
package Dw

import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.awaitFirst

/** ObservableSource.awaitFirst under its renamed name; it hands on to kotlinx.coroutines.rx2. */
suspend fun <T : Any> ObservableSource<T>.g(): T = awaitFirst()
