package rx

import io.reactivex.Single

/** This value as a Single that answers with it. */
fun <T : Any> T.toSingle(): Single<T> = Single.just(this)
