package app.core

import analytics2.Analytics
import app.option.Option
import app.option.Some
import app.option.toOption
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Compare two responses for which is more recent. If both are null, returns null.
 * If only one is not null, return thet one. If both have timestamps, compare.
 */
fun <T : TimedResponse> newerOf(t1: T?, t2: T?): T? = when {
    // On equal timeReceived the second argument wins, because the comparison below is strict.
    t1 == null && t2 == null -> null
    t1 == null -> t2
    t2 == null -> t1
    else -> if (t1.timeReceived > t2.timeReceived) t1 else t2
}

/** Checks if the timestamp in the response does not exceed the allowed duration. */
fun TimedResponse?.isUpToDate(
    expiryTime: Long = TimedResponse.CACHE_DURATION_SECONDS_MS,
    analytics: Analytics? = null
): Boolean {
    val currentTime = System.currentTimeMillis()
    return if (this == null ) {
        false
    } else if (currentTime < timeReceived) {
        // A receive time ahead of the clock is reported and counted as not up to date.
        analytics?.trackThrowable(
            IllegalStateException(
                "isUpToDate time mismatch: " +
                        "currentTime $currentTime < timeReceived $timeReceived"
            )
        )
        false
    } else {
        // With the default expiry, a response 599,999 ms old is fresh and one 600,000 ms old is
        // not.
        currentTime - timeReceived < expiryTime
    }
}

/** Return the first non-None value, or an error if there is none. */
fun <T : Any> Flowable<Option<T>>.takeFirstNonNull(): Single<T> {
    return ofType(Some::class.java)
        .map { it.getOrNull() as T }
        .firstOrError()
}

/** Return the first non-None value that is still up to date, or an error if there is none. */
fun <T : TimedResponse> Flowable<Option<T>>.takeFirstValid(
    timeExpiry: Long,
    analytics: Analytics? = null
): Single<T> {
    return ofType(Some::class.java)
        .map { it.getOrNull() as T }
        .filter { it.isUpToDate(timeExpiry, analytics) }
        .firstOrError()
}

/* If a new mandate list is expired, delete to allow retry. */
fun <T : TimedResponse> Single<Option<T>>.nullifyExpiredMandates(): Single<Option<T>> {
    return map { mandateListModel ->
        val response = mandateListModel.getOrNull()
        // This uses the default expiry. Null and expired responses both become an empty option.
        (if (response == null || !response.isUpToDate()) null else response).toOption()
    }
}

/** Return the last non-None value, or an error if there is none. */
fun <T : Any> Observable<Option<T>>.takeLastNonNull(): Single<T> {
    return ofType(Some::class.java)
        .map { it.getOrNull() as T }
        .lastOrError()
}
