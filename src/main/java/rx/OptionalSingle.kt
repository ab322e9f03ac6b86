package rx

import app.option.None
import app.option.Option
import app.option.toOption
import io.reactivex.Observable
import io.reactivex.Single
import app.rx.toOptionalSingle as toOptionSingle

/** The value this Single answers, as an Option (the same as app.rx's toOptionalSingle). */
fun <B> Single<B>.toOptionalSingle(): Single<Option<B>> = toOptionSingle()

/** The first value of this stream as an Option; a stream that ends without one gives None. */
fun <B : Any> Observable<B>.toOptionalSingle(): Single<Option<B>> =
    map { it.toOption() }.first(None)

/** This value, when there is one, as a Single; a missing value fails it with NoSuchElementException. */
fun <T : Any> T?.toOptionalSingle(): Single<T> =
    if (this != null) Single.just(this) else Single.error(NoSuchElementException("No value to emit"))
