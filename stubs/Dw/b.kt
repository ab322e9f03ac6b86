// Stands for kotlinx.coroutines.rx2.RxConvertKt (asFlow, under the renamed name b).
package Dw

import io.reactivex.ObservableSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/** ObservableSource.asFlow under its renamed name; it hands on to kotlinx.coroutines.rx2. */
fun <T : Any> ObservableSource<T>.b(): Flow<T> = asFlow()
