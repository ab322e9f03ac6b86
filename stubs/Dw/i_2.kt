// Stands for kotlinx.coroutines.rx2.RxConvertKt.
package Dw

import io.reactivex.ObservableSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * The RxJava 2 conversions (the RxConvertKt facade) under a renamed name, called as
 * `i_2.name(source)`; each member hands on to kotlinx.coroutines.rx2.
 */
object i_2 {

    /** ObservableSource.asFlow. */
    fun <T : Any> b(source: ObservableSource<T>): Flow<T> = source.asFlow()
}
