/*
 * Lets callers that pass the same tag share one in-flight Observable. The first call builds a
 * shared stream and caches it, and later calls get that stream. The entry is dropped when the
 * upstream ends or every subscriber disposes.
 */
package app.core

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ConcurrentHashMap

class RequestDeduplicator(
    private val map: ConcurrentHashMap<String, Observable<*>> = ConcurrentHashMap(),
    private var scheduler: Scheduler = Schedulers.io()
) {
    fun contains(tag: String) = map.containsKey(tag)

    fun <T> runOnce(withTag: String, request: () -> Observable<T>): Observable<T> {
        // Checking and inserting under one lock keeps two callers with one tag from both starting
        // a request.
        synchronized(map) {
            @Suppress("UNCHECKED_CAST") val cachedResponse = map[withTag] as? Observable<T>
            if (cachedResponse != null) {
                return cachedResponse
            }
            request().subscribeOn(scheduler).doFinally { map.remove(withTag) }.share().let {
                map.set(withTag, it)
                return it
            }
        }
    }

    /**
     * singleOrError fails if the request emits nothing.
     */
    fun <T> runOnceSingle(withTag: String, request: () -> Single<T>) =
        runOnce(withTag) { request().toObservable() }.singleOrError()
}
