package app.stats

import fu.Single
import logging.Logger2

/** The same single, with the error it may end in logged under [tag] before it is passed on. */
internal fun <T> Single<T>.logErrors(tag: String): Single<T> =
    doOnError { Logger2.withTag(tag).e(it) }
