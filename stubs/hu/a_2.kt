// Stands for io.reactivex.android.schedulers.AndroidSchedulers.
package hu

import fu.Scheduler
import fu.u_2
import io.reactivex.android.schedulers.AndroidSchedulers

/** RxAndroid 2's AndroidSchedulers under a renamed name; it hands on to AndroidSchedulers. */
object a_2 {
    /** AndroidSchedulers.mainThread. */
    @JvmStatic
    fun a(): Scheduler = u_2.of(AndroidSchedulers.mainThread())
}
