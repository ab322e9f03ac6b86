// Stands for io.reactivex.android.schedulers.AndroidSchedulers.
package schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** RxAndroid 2's AndroidSchedulers under a renamed name. */
object SchedulerSource {

    /** AndroidSchedulers.mainThread. */
    fun scheduler(): Scheduler = AndroidSchedulers.mainThread()
}
