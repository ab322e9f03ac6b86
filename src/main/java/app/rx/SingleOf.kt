package app.rx

import io.reactivex.Single

/** A Single that gives [value] to each subscriber at once (RxJava 2's Single.just). */
fun <T : Any> singleOf(value: T): Single<T> = Single.just(value)
