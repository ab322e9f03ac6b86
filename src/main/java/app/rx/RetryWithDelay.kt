/*
 * Supplies the retry handler for RxJava's retryWhen. Each upstream error is mapped either to a
 * delay timer, which triggers a resubscription, or to a wrapped error, which ends the stream.
 */
package app.rx

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RetryWithDelay(private val maxRetries: Int,
                     private val retryDelayMillis: Int,
                     private val needRetry: (error: Throwable) -> Boolean
) : Function<Observable<Throwable>, ObservableSource<*>> {

    /**
     * Counts attempts for this instance and is never reset, so every stream using one instance
     * shares the same budget.
     */
    private var retryCount: Int = 0

    // Retries on every error.
    constructor(maxRetries: Int, retryDelayMillis: Int) : this(maxRetries, retryDelayMillis, { true })

    override fun apply(attempt: Observable<Throwable>): ObservableSource<*> {
        return attempt.flatMap { error -> retryOnError(error) }
    }

    private fun retryOnError(error: Throwable): ObservableSource<*> {
        // The post-increment runs before needRetry, so rejected errors also use a slot. For
        // example, maxRetries 3 lets counts 0, 1 and 2 retry, and the fourth error fails.
        if (retryCount++ < maxRetries && needRetry(error)) {
            return Observable.timer(retryDelayMillis.toLong(), TimeUnit.MILLISECONDS)
        }

        // The original error is carried as the cause of a new Throwable.
        return Observable.error<Any>(Throwable(error))
    }
}
