package app.core

import app.option.Option
import io.reactivex.Flowable
import io.reactivex.Single

/** The cached value while it is still up to date, otherwise the fresh one that follows it. */
fun <T : TimedResponse> Flowable<Option<T>>.cacheOrFresh(timeExpiry: Long): Single<T> = takeFirstValid(timeExpiry)

/** The cached value while it is younger than [expiryMs], otherwise the fresh one that follows it. */
fun <T : TimedResponse> Flowable<Option<T>>.withCacheExpiry(expiryMs: Long): Single<T> = takeFirstValid(expiryMs)
