/*
 * Uploads stored events in batches of at most 40: they are read, posted, then deleted, and the
 * success output records whether any were sent. Until Sumo exists, the run returns retry.
 */
package au.com.valrevan.sumologic.worker

import android.content.Context
import androidx.work.Data
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import au.com.valrevan.sumologic.Sumo
import io.reactivex.Single

class SumoUploadWorker(appContext: Context, params: WorkerParameters) : RxWorker(appContext, params) {

    override fun createWork(): Single<Result> {
        return if (Sumo.isCreated) {
            val repository = Sumo.instance.sumoRepository
            repository.getEvents(40)
                .flatMap { events ->
                    if (events.isNotEmpty()) {
                        // Deletion runs only after the post completes, so events stay stored if
                        // posting errors. An error in either step ends the Single in error.
                        repository.postToSumo(events)
                            .andThen(repository.deleteEvents(events))
                            .toSingleDefault(true)
                    } else {
                        Single.just(false)
                    }
                }
                .map { Data.Builder().put(KEY_UPLOAD, it).build() }
                .map { Result.success(it) }
        } else Single.just(Result.retry())
    }

    companion object {
        private const val KEY_UPLOAD = "UploadWorker"
    }
}
