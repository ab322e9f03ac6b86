// Stands for kotlinx.coroutines.rx2.RxAwaitKt (the RxJava 2 await facade), under the name app.auth.AuthCodeFetcher.
package app.auth

import io.reactivex.SingleSource
import kotlinx.coroutines.rx2.await as rxAwait

/** The RxJava 2 await functions under a renamed name; each member hands on to kotlinx.coroutines.rx2. */
object AuthCodeFetcher {

    /** SingleSource.await. */
    suspend fun <T> await(source: SingleSource<T>): T = source.rxAwait()

    /** SingleSource.await, under the second name the callers use. */
    suspend fun <T> fetch(source: SingleSource<T>): T = source.rxAwait()
}
