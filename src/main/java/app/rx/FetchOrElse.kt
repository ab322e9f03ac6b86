package app.rx

import io.reactivex.ObservableSource
import kotlinx.coroutines.rx2.awaitFirstOrNull

/**
 * Waits for the first value of the source and returns it; when the source completes without one,
 * returns [defaultValue]'s value instead. Errors of the source are thrown, as with await.
 */
suspend fun <T : Any> ObservableSource<out T?>.fetchOrElse(defaultValue: () -> T): T {
    @Suppress("UNCHECKED_CAST")
    val first: T? = (this as ObservableSource<T>).awaitFirstOrNull()
    return first ?: defaultValue()
}
