package core

import app.core.TimedResponse
import app.core.isUpToDate
import app.option.Option
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The first value of these optional answers that is still within [lifetimeExpectationMs] (a
 * cached value first, then a fresh one); absent and outdated answers are passed over, and a
 * stream that ends without a valid value fails with NoSuchElementException.
 */
fun <T : TimedResponse> Flowable<Option<T>>.firstValid(lifetimeExpectationMs: Long): Single<T> =
    filter { it.getOrNull().isUpToDate(lifetimeExpectationMs) }
        .map { it.getOrNull()!! }
        .firstOrError()
