package rx

import io.reactivex.Single

/** The value as a Single that gives it at once (Single.just). */
val <T : Any> T.just: Single<T> get() = Single.just(this)
