// Stands for androidx.work.OneTimeWorkRequest.Builder (setInitialDelay, under the renamed name h).
package androidx.work

import java.util.concurrent.TimeUnit

/** OneTimeWorkRequest.Builder.setInitialDelay under its renamed name. */
fun OneTimeWorkRequest.Builder.h(duration: Long, timeUnit: TimeUnit): OneTimeWorkRequest.Builder =
    setInitialDelay(duration, timeUnit)
