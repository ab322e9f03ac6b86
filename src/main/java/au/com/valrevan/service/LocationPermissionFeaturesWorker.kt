/*
 * Runs as a one-time WorkManager job that injects a GeofenceRepository and asks it to update
 * geofences, reporting success once that call returns. scheduleWork enqueues it under a unique
 * name with REPLACE, and below API 31 getForegroundInfoAsync builds a notification on a silent
 * channel so the expedited job can run in the foreground.
 */
package au.com.valrevan.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.app.NotificationCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di.AppComponentFactory
import au.com.valrevan.MBankingApplication
import geofence.GeofenceRepository
import logging.Logger
import javax.inject.Inject
import resources.Drawables

/**
 * Worker that updates the geofences
 */
class LocationPermissionFeaturesWorker(
    private val appContext: Context,
    workerParameters: WorkerParameters
) : Worker(appContext, workerParameters) {

    @Inject
    lateinit var geofenceTripRepository: GeofenceRepository

    /**
     * Injection must precede updateGeofences because geofenceTripRepository is lateinit; success
     * is returned whatever that call does, unless it throws.
     */
    override fun doWork(): Result {
        Logger.d("LocationPermissionFeatures doWork")

        AppComponentFactory
            .create(applicationContext as MBankingApplication)
            .inject(this)

        geofenceTripRepository
            .updateGeofences()

        return Result.success()
    }

    /**
     * Supplies the ForegroundInfo with a notification so that the work can run as a foreground process
     * @return ListenableFuture<ForegroundInfo>
     */
    override fun getForegroundInfoAsync(): com.google.common.util.concurrent.ListenableFuture<ForegroundInfo> {

        // On API 31+ the default implementation is used
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) return super.getForegroundInfoAsync()

        // Taken from wall-clock milliseconds, so the id stays within 0 to 9999 and repeats every
        // 10 seconds, e.g. 987654321 % 10000 = 4321.
        val notificationId = System.currentTimeMillis() % 10000

        val notificationManager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channelId = "channel_location_work"
        // This channel id differs from the one LoadDataBackgroundWorker uses, so each worker gets
        // its own channel with its own name.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                channelId,
                "Sync geofences", NotificationManager.IMPORTANCE_NONE
            )
        )

        val title = "Updating geofences"
        val channelNotification: Notification =
            NotificationCompat.Builder(appContext, channelId)
                .setContentTitle(title)
                .setSmallIcon(Drawables.ic_notification)
                .build()

        return CallbackToFutureAdapter.getFuture { completer ->
            completer.set(
                ForegroundInfo(notificationId.toInt(), channelNotification)
            )
        }
    }

    companion object {
        fun scheduleWork(context: Context) {
            val oneTimeWorkRequest =
                OneTimeWorkRequest.Builder(LocationPermissionFeaturesWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .build()

            // REPLACE cancels an earlier queued or running job of the same name, so only the
            // newest geofence update runs; the package name in the key keeps the name distinct per
            // application package.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(
                    "LocationPermissionFeatureWorker${context.packageName}",
                    ExistingWorkPolicy.REPLACE,
                    oneTimeWorkRequest
                )
        }
    }
}
