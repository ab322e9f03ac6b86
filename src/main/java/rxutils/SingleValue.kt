package rxutils

import io.reactivex.rxjava3.core.Single

/** A Single that emits this value once (RxJava 3's Single.just). */
fun <T : Any> T.toSingleValue(): Single<T> = Single.just(this)
