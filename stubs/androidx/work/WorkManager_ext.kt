// Stands for androidx.work.WorkManager (enqueueUniqueWork, under the renamed name c).
package androidx.work

/** WorkManager.enqueueUniqueWork for one request under its renamed name. */
fun WorkManager.c(uniqueWorkName: String, existingWorkPolicy: ExistingWorkPolicy, work: OneTimeWorkRequest): Operation =
    enqueueUniqueWork(uniqueWorkName, existingWorkPolicy, work)
