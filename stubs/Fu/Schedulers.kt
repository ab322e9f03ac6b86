// Stands for io.reactivex.schedulers.Schedulers.
package Fu

import fu.Scheduler
import fu.u_2

/** RxJava 2's Schedulers under this renamed package; each member hands on to Schedulers. */
object Schedulers {
    @JvmStatic
    fun computation(): Scheduler = u_2.of(io.reactivex.schedulers.Schedulers.computation())

    @JvmStatic
    fun io(): Scheduler = u_2.of(io.reactivex.schedulers.Schedulers.io())
}
