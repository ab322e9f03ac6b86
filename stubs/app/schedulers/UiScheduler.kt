// Stands for io.reactivex.android.schedulers.AndroidSchedulers (mainThread, under the name UiScheduler).
package app.schedulers

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/** RxAndroid's main-thread scheduler under its renamed name. */
object UiScheduler {
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}
