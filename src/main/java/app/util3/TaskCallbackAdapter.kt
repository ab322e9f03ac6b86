package app.util3

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.OnCompleteListener
import io.reactivex.SingleEmitter

/**
 * Forwards the result of a completed [Task] to a [ResultEmitter], or its failure as an error.
 */
internal class TaskCallbackAdapter<T : Any>(private val emitter: SingleEmitter<T>) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        try {
            // Exceptions thrown by awaitNonNull or by onSuccess itself are both passed to onError.
            emitter.onSuccess(task.awaitNonNull())
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
