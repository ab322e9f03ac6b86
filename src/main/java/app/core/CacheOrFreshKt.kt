package app.core

import app.option.Option
import fu.f_2
import fu.v_2

/** The cached value while it is still up to date, otherwise the fresh one that follows it. */
fun <T : TimedResponse> f_2<Option<T>>.cacheOrFresh(timeExpiry: Long): v_2<T> = takeFirstValid(timeExpiry)

/** The cached value while it is younger than [expiryMs], otherwise the fresh one that follows it. */
fun <T : TimedResponse> f_2<Option<T>>.withCacheExpiry(expiryMs: Long): v_2<T> = takeFirstValid(expiryMs)
