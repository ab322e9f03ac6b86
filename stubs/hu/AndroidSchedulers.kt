// Stands for io.reactivex.android.schedulers.AndroidSchedulers.
package hu

import fu.Scheduler
import fu.u_2

/** RxAndroid 2's AndroidSchedulers under this renamed package; it hands on to AndroidSchedulers. */
object AndroidSchedulers {
    @JvmStatic
    fun mainThread(): Scheduler = u_2.of(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
}
