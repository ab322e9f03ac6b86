package idling

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Extension function to add `withIdlingRelease` transformation for single
 */
fun <T> Single<T>.withIdlingRelease(): Single<T> = doOnSubscribe { acquireIdling(it) }.doFinally { releaseIdling() }

/**
 * The same transformation for an RxJava 2 single, called as a function
 */
fun <T> withIdlingRelease(single: io.reactivex.Single<T>): io.reactivex.Single<T> =
    single.doOnSubscribe { IdlingResourceHolder.acquire() }.doFinally { releaseIdling() }

/**
 * Extension function that keeps the idling resource acquired until the flow's first emission, error or end
 */
fun <T> Flow<T>.asIdlingFlow() = flow {
    // Each collection acquires, since the flow builder body reruns for every collector.
    IdlingResourceHolder.acquire()

    var idleCounter = false
    // The flag keeps a later error from releasing a second time after the first value.
    fun releaseOnce() {
        if (!idleCounter) {
            idleCounter = true
            releaseIdling()
        }
    }

    try {
        this@asIdlingFlow
            .collect {
                // Release follows emit, which returns only after downstream has handled the value.
                emit(it)
                releaseOnce()
            }
    } finally {
        releaseOnce()
    }
}

private fun acquireIdling(disposable: Disposable) {
    IdlingResourceHolder.acquire()
}

private fun releaseIdling() {
    IdlingResourceHolder.release()
}
