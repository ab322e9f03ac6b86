// Stands for kotlinx.coroutines.rx2.RxAwaitKt.
package Dw

import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await as rxAwait

/**
 * The RxJava 2 await functions (the RxAwaitKt facade) under a renamed name, called as
 * `c_2.name(source)`; each member hands on to kotlinx.coroutines.rx2.
 */
object c_2 {

    /** SingleSource.await. */
    suspend fun <T> c(source: SingleSource<T>): T = source.rxAwait()
}
