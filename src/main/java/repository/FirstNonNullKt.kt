package repository

import app.core.takeFirstNonNull
import app.option.Option
import io.reactivex.Flowable
import io.reactivex.Single

/** The first value that is present, or an error if none is. */
fun <T : Any> Flowable<Option<T>>.firstNonNull(): Single<T> = takeFirstNonNull()
