package cacheutil

import analytics2.Analytics
import app.cache2.Cache
import io.reactivex.Observable
import io.reactivex.Single

/** The key under which the time a cached value was saved is kept, next to the value itself. */
private fun savedAtKey(cacheKey: String) = "$cacheKey.savedAt"

/**
 * Emits the value cached under [cacheKey] while it is younger than [expireInMillisecond], unless
 * [forceRefresh] is set; otherwise emits what [remote] answers, first saving it (and the time it
 * was saved) to the cache when [saveToCache] is set. A failure of [remote] is reported to
 * [analytics] when one is given, and ends the stream with that error.
 */
fun <T : Any> fetchCachedOrRemote(
    type: Class<T>,
    cacheKey: String,
    forceRefresh: Boolean,
    saveToCache: Boolean,
    expireInMillisecond: Long,
    cache: Cache,
    analytics: Analytics?,
    remote: () -> Single<T>
): Observable<T> = Observable.defer {
    val cached = if (forceRefresh) null else cache.get(type, cacheKey)
    val savedAt = cache.get(Long::class.javaObjectType, savedAtKey(cacheKey))
    val isFresh = savedAt != null && System.currentTimeMillis() - savedAt < expireInMillisecond
    if (cached != null && isFresh) {
        Observable.just(cached)
    } else {
        remote()
            .doOnSuccess { value ->
                if (saveToCache) {
                    cache.put(cacheKey, value)
                    cache.put(savedAtKey(cacheKey), System.currentTimeMillis())
                }
            }
            .doOnError { error -> analytics?.trackThrowable(error) }
            .toObservable()
    }
}
